/*
 * Checks the message centre against messages created directly in the cloud store for the logged-in
 * user. openWith stores a number of messages and opens MsgCenterActivity; shown reads the list
 * adapter after idling the main looper, skipping date rows. pullUp fakes the upward drag that
 * loads the next page, and check ticks rows in edit mode, which the edit button must have turned
 * on first. Deletions are verified both on screen and in the stored array kept.
 */
package com.minonix.rtoyapp.msgcenter;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.minonix.cloud.MemberApi;
import com.minonix.rtoyapp.AppTest;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.model.data.MsgData;
import com.minonix.rtoyapp.msgcenter.ui.activity.MsgCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * MC1-MC2: the message centre as the drawer opens it, over the messages the cloud keeps for the
 * user: 20 a page, newest first, and deleted in edit mode.
 */
public class MsgCenterTest extends AppTest {
    private MsgCenterActivity center;
    private JsonArray kept;

    private void openWith(int messages) throws Exception {
        LoginData me = storeLogin(1);
        // Messages are stored oldest first, numbered from 1, all for the first robot of the
        // account and with the same category value.
        for (int i = 1; i <= messages; i++) {
            MemberApi.message(cloud.store, me.getUserId(), me.getMasters().get(0).getId(), 89, "消息" + i);
        }
        // The store's own array is kept, so deletions made through the cloud show up in it later.
        kept = cloud.store.users.get(me.getUserId()).getAsJsonArray("messages");
        center = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
    }

    /** The messages the list shows, date rows left out. */
    private List<String> shown() {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = center.findViewById(R.id.list);
        List<String> out = new ArrayList<>();
        // The adapter is checked on every pass, because the list may have none until the first
        // page arrives.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Rows whose message has category -1 are the date separators and are left out; any
            // other adapter item that is not MsgData is skipped too.
            if (item instanceof MsgData && ((MsgData) item).getMsg().getCategory() != -1) {
                out.add(((MsgData) item).getMsg().getContent());
            }
        }
        return out;
    }

    /** Scrolls to the end and pulls up, as a finger asks for the next page. */
    private void pullUp() {
        ListView list = center.findViewById(R.id.list);
        // Selecting the last row puts the list at its end, the state in which a pull up asks for
        // more instead of scrolling.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // A drag on the swipe layout from y 700 to y 10, 690 px upward, within 100 ms.
        center.findViewById(R.id.swipe).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 700, 0));
        center.findViewById(R.id.swipe).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 10, 0));
        center.findViewById(R.id.swipe).dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 10, 0));
    }

    /** Ticks the check box of the row that shows the message. */
    private void check(String content) {
        ListView list = center.findViewById(R.id.list);
        // Only rows currently laid out are searched, so the message must be visible on screen to
        // be ticked.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.msg_content);
            if (text != null && content.equals(text.getText().toString())) {
                list.getChildAt(i).findViewById(R.id.check_msg).performClick();
            }
        }
    }

    @Test
    public void mc1ListsTheNewestTwentyThenTheNextPage() throws Exception {
        // With 25 stored, the first page is the newest 20: messages 25 down to 6, since 25 - 19 =
        // 6.
        openWith(25);
        waitFor(() -> shown().size() == 20);
        assertEquals("消息25", shown().get(0));
        assertEquals("消息6", shown().get(19));
        pullUp();
        // The second page holds the remaining 5, ending with message 1, the oldest.
        waitFor(() -> shown().size() == 25);
        assertEquals("消息1", shown().get(24));
    }

    @Test
    public void mc2DeletesTheTwoCheckedMessages() throws Exception {
        openWith(3);
        waitFor(() -> shown().size() == 3);
        // The right title button switches the list into edit mode, which shows the check boxes
        // that check clicks.
        center.findViewById(R.id.butn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        check("消息3");
        check("消息2");
        center.findViewById(R.id.layout_delete_msg).performClick();
        waitForToast(center.getString(R.string.del_msg_succ));
        // Messages 3 and 2 are gone from the store, leaving only message 1.
        assertEquals(1, kept.size());
        assertEquals("消息1", kept.get(0).getAsJsonObject().getAsJsonObject("msg").get("content").getAsString());
        assertEquals(1, shown().size());
        assertFalse(shown().contains("消息3"));
    }
}

/*
 * A frame layout holding only a start button, whose clicks after setUp just toggle the state
 * between 2 and 5; the JieCao library's player prepares and plays the url instead.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in for JieCao's simple video player view (a renderer, not rebuilt): it holds the video's
 * url, and its start button switches between playing (state 2) and paused.
 */
public class JCVideoPlayerSimple extends FrameLayout implements View.OnClickListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    public ImageView startButton;
    private String url;
    private int state = CURRENT_STATE_NORMAL;

    public JCVideoPlayerSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        startButton = new ImageView(context);
        startButton.setContentDescription("start");
        startButton.setOnClickListener(this);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public boolean setUp(String url, int screen) {
        this.url = url;
        state = CURRENT_STATE_NORMAL;
        return true;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onClick(View v) {
        if (url == null) {
            return;
        }
        state = state == CURRENT_STATE_PLAYING ? CURRENT_STATE_PAUSE : CURRENT_STATE_PLAYING;
    }
}

/*
 * Request data for sending a group chat message. It holds a type and a nested body. The content,
 * length and file setters all write into the single body object that the constructor creates, so
 * they cannot reach a null body.
 */
package com.minonix.sdk.chat.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class SendGroupMessageReq extends JuanReqData {
    //实体请求类
    public static class ReqBody{
        public String content;
        public int length;
        public String file;
    }
    private String type;
    private ReqBody body;


    public SendGroupMessageReq(){
        this.body = new ReqBody();
    }

    public void setType(String type){
        this.type = type;
    }

    public void setFile(String file){
        this.body.file = file;
    }

    public void setContent(String content){
        this.body.content = content;
    }

    public void setLength(int length){
        this.body.length = length;
    }
}

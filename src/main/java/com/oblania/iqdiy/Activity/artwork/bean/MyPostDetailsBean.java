/*
 * Wraps one MyPostDetailsChildBean under the field post. That inner class holds the post's text
 * fields, several is-prefixed flags kept as strings and a list of ImgsBean entries. Because it is
 * non-static, it can exist only inside an enclosing MyPostDetailsBean.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

import java.util.ArrayList;

public class MyPostDetailsBean {


    public MyPostDetailsChildBean post;


    public class MyPostDetailsChildBean {
        public String appUserId;
        public String content;
        public String date;
        public String head;
        public String id;
        public ArrayList<ImgsBean> imgs;
        public String integral;
        public String isCollect;
        public String isElite;
        public String isManage;
        public String isTop;
        public String name;
        public String readed;
        public String reply;
        public String title;
        public String uid;
    }
}

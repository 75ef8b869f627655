/*
 * Wraps one user record. The record's type extends CollectPostBean.CollectBean.AppUserBean, so it
 * carries every member of that type plus four string properties declared here. The wrapper only
 * stores and returns the reference and parses or checks nothing.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;

public class InfoBean implements Serializable {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Each of the four added fields is a plain String with no format check, so values such as
     * birthday are kept exactly as set, and unset ones read null.
     */
    public static class UserBean extends CollectPostBean.CollectBean.AppUserBean {
        private String address;
        private String birthday;
        private String sexType;
        private String wedd;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getSexType() {
            return sexType;
        }

        public void setSexType(String sexType) {
            this.sexType = sexType;
        }

        public String getWedd() {
            return wedd;
        }

        public void setWedd(String wedd) {
            this.wedd = wedd;
        }
    }
}

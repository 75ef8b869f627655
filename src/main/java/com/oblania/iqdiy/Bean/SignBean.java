/*
 * Wraps a single MapBean holding three strings, countDay, gold and isRead; since all are text, a
 * numeric or yes/no reading of any of them needs parsing by the caller, and each is null until
 * set.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;

public class SignBean implements Serializable {
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public static class MapBean implements Serializable {
        private String countDay;
        private String gold;
        private String isRead;

        public String getCountDay() {
            return countDay;
        }

        public void setCountDay(String countDay) {
            this.countDay = countDay;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }
    }
}

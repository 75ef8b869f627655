/*
 * Serializable list of CardNameList entries, each pairing a bank name with its id. This is not the
 * same class as BankListBean.CardList.BankNameBean, which holds only a bankUrl.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class BankNameBean implements Serializable {
    private List<CardNameList> cardNameList;

    public List<CardNameList> getCardNameList() {
        return cardNameList;
    }

    public void setCardNameList(List<CardNameList> cardNameList) {
        this.cardNameList = cardNameList;
    }

    /**
     * Both fields are null until set; there are only getters and setters.
     */
    public static class CardNameList implements Serializable {
        private String bankName;
        private String id;

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

/*
 * Serializable list of CardList entries. Each entry holds a nested bank object, a separate
 * bankNamez string, a card number and an id. There are only accessors, so each field is null until
 * set.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

public class BankListBean implements Serializable {
    private List<CardList> cardList;

    public List<CardList> getCardList() {
        return cardList;
    }

    public void setCardList(List<CardList> cardList) {
        this.cardList = cardList;
    }

    public static class CardList implements Serializable {
        /**
         * This is the nested CardList.BankNameBean, which holds only bankUrl; inside CardList it
         * shadows the top-level BankNameBean class.
         */
        private BankNameBean bankName;
        /**
         * A plain string kept apart from the bankName object above.
         */
        private String bankNamez;
        /**
         * Kept as a string, so leading zeros and the full length survive.
         */
        private String cardNumber;
        private String id;

        public BankNameBean getBankName() {
            return bankName;
        }

        public void setBankName(BankNameBean bankName) {
            this.bankName = bankName;
        }

        public String getBankNamez() {
            return bankNamez;
        }

        public void setBankNamez(String bankNamez) {
            this.bankNamez = bankNamez;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public static class BankNameBean implements Serializable {
            private String bankUrl;

            public String getBankUrl() {
                return bankUrl;
            }

            public void setBankUrl(String bankUrl) {
                this.bankUrl = bankUrl;
            }
        }
    }
}

/*
 * Serializable selection state: one top-level flag plus a list of SubChoice items, each with its
 * own flag. Nothing links the two levels, so callers must keep the outer flag consistent with the
 * sub-choices.
 */
package com.oblania.iqdiy.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * name：购物车选择哦
 */

public class CartChoiceBean implements Serializable {
    private boolean selected;
    /**
     * No empty list is created by default, so this is null until setSubChoices is called.
     */
    private List<SubChoice> subChoices;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<SubChoice> getSubChoices() {
        return subChoices;
    }

    public void setSubChoices(List<SubChoice> subChoices) {
        this.subChoices = subChoices;
    }


    @Override
    public String toString() {
        return "CartChoiceBean{" +
                "selected=" + selected +
                ", subChoices=" + subChoices +
                '}';
    }

    /**
     * Static nested, so items can be created on their own.
     */
    public static class SubChoice implements Serializable {
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public String toString() {
            return "SubChoice{" +
                    "selected=" + selected +
                    '}';
        }
    }
}

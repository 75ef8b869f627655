// Stand-in for the RongCloud IM SDK (not available here): conversation kinds.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE, CUSTOMER_SERVICE;

        public String getName() {
            return name().toLowerCase();
        }
    }
}

// Stand-in for the third-party payment services (Alipay, WeChat Pay, UnionPay), which can't be had
// here: nothing is charged and every payment answers unpaid. Only a test's own call to setPaid(true)
// makes it answer paid. It keeps the last order it was asked to pay (lastOrderId) for tests.
package standin.pay;

public class PayService {
    private static boolean paid;
    public static String lastOrderId;

    public static void setPaid(boolean p) {
        paid = p;
    }

    /** Asks the payment service to pay amount for orderId through channel; true when paid. */
    public static boolean pay(String channel, String orderId, Double amount) {
        lastOrderId = orderId;
        return paid;
    }
}

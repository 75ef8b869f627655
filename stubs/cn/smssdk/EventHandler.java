// Stand-in for the Mob SMSSDK (not available here): receives the SMSSDK stand-in's events.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}

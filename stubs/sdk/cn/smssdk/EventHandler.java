// Stand-in for the Mob SMS SDK's EventHandler: SMSSDK reports each event's result to afterEvent.
package cn.smssdk;

public class EventHandler {
	public void afterEvent(int event, int result, Object data) {
	}
}

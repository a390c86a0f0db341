package app.Activity;

/**
 * 标记接口：由 MyApplication 登记的界面
 */
public interface ActivityCallback {
}

// Stand-in for EaseUI's EaseNotifier: no messages arrive from a server here, so no notice is ever
// shown and reset has nothing to clear.
package com.easemob.easeui.model;

public class EaseNotifier {
    public void reset() {
    }
}

/*
 * Posted by refreshAgent with a 150 ms delay; releases the agent fragment at the current page.
 */
package com.ui.fragment;

class AgentScrollTask implements Runnable {

    final WealthFragment fragment;

    AgentScrollTask(WealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.agentAdapter.releaseFragment(fragment.agentPosition);
    }
}

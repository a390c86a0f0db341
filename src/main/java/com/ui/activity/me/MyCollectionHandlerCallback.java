/*
 * Handles messages for MyCollectionActivity by casting msg.obj to Transaction, which throws unless
 * it is a Transaction or null. The switch acts on no what value, and true is returned, so each
 * message counts as handled.
 */
package com.ui.activity.me;

import android.os.Handler;
import android.os.Message;

import com.model.Transaction;

class MyCollectionHandlerCallback implements Handler.Callback {
    final MyCollectionActivity activity;

    MyCollectionHandlerCallback(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Transaction transaction = (Transaction) msg.obj;
        switch (msg.what) {
            default:
                break;
        }
        return true;
    }
}

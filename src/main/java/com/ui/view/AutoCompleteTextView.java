/*
 * Extends the platform AutoCompleteTextView so that picking a suggestion does not reach the
 * caller's text watcher. addTextChangedListener remembers the last watcher added.
 * CompletionClickListener is installed on the popup through setDefaultItemClickListener; on a
 * click it detaches that watcher, runs the platform's private completion step by reflection, and
 * then reattaches the watcher. Both reflective paths look up private platform members by name, and
 * when a lookup or call throws, the exception is printed and the step is skipped.
 */
package com.ui.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Filter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AutoCompleteTextView extends android.widget.AutoCompleteTextView implements Filter.FilterListener {

    /**
     * Only the most recent watcher passed to addTextChangedListener is kept; earlier ones stay
     * registered and are not detached during completion.
     */
    TextWatcher textWatcher;

    public AutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
        // Stored after registration, so the watcher is both active and known for the later detach.
        this.textWatcher = watcher;
    }

    public class CompletionClickListener implements AdapterView.OnItemClickListener {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // Detaching first means the text written by completion reaches no stored watcher.
            if (textWatcher != null) {
                removeTextChangedListener(textWatcher);
            }

            try {
                Class<?> clz = Class.forName("android.widget.AutoCompleteTextView");
                Method method = clz.getDeclaredMethod("performCompletion", View.class, int.class, long.class);
                method.setAccessible(true);
                // Runs the platform's own completion for the clicked row, invoked on the outer
                // view.
                method.invoke(AutoCompleteTextView.this, view, position, id);
                // Reattachment sits inside the try, so it happens only when the reflective call
                // returned normally.
                if (textWatcher != null) {
                    addTextChangedListener(textWatcher);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the item click listener of the private popup field with the given listener. Both
     * the field and the popup's setOnItemClickListener are reached through reflection.
     */
    public void setDefaultItemClickListener(CompletionClickListener listener) {
        Class<?> clz;
        try {
            clz = Class.forName("android.widget.AutoCompleteTextView");
            Field declaredField = clz.getDeclaredField("mPopup");
            declaredField.setAccessible(true);
            // The method is looked up on the field's declared type, not on the popup object's
            // runtime class.
            clz = Class.forName(declaredField.getType().getName());
            final Method declaredMethod = clz.getDeclaredMethod("setOnItemClickListener", AdapterView.OnItemClickListener.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(declaredField.get(this), listener);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


}

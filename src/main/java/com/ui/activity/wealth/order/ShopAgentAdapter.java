/*
 * Binds PersonInfo rows with photo, code, name with phone, and remark, and for one list type shows
 * two buttons that post the row's agent to a Handler. In AgentListFragment that Handler's callback
 * is MessageHandler, which turns messages 1 and 2 into agent operations.
 */
package com.ui.activity.wealth.order;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jlt.benbsc.R;
import com.model.PersonInfo;
import com.ui.adapter.BaseHolderAdapter;
import com.ui.adapter.BaseViewHolder;

import java.util.List;

public class ShopAgentAdapter extends BaseHolderAdapter {

    Handler handler;

    public ShopAgentAdapter(Context context, List<PersonInfo> data, int type, Handler handler) {
        super(context, data, type);
        this.handler = handler;
    }

    @Override
    public ShopAgentHolder createViewHolder(View view) {
        ShopAgentHolder holder = new ShopAgentHolder(view);
        return holder;
    }

    @Override
    public View createView(int pos) {
        return inflater.inflate(R.layout.item_wealth_agent_shop, null);
    }

    @Override
    public void bindView(BaseViewHolder h, int pos) {
        ShopAgentHolder holder = (ShopAgentHolder) h;
        final PersonInfo item = (PersonInfo) getItem(pos);
        // 申请列表(type 2)的按钮把条目交给 handler: what 1 通过, 2 驳回
        holder.leftButton.setVisibility(Integer.valueOf(2).equals(extraData) ? View.VISIBLE : View.GONE);
        // Visibility comes from comparing extraData with the Integer 2, so a String or any other
        // value hides both buttons; copying the left button's visibility keeps the pair shown or
        // hidden together.
        holder.rightButton.setVisibility(holder.leftButton.getVisibility());
        // Listeners are replaced on every bind, so a recycled row posts the item it now shows,
        // captured as the final item.
        holder.leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { handler.obtainMessage(1, item).sendToTarget(); }
        });
        holder.rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { handler.obtainMessage(2, item).sendToTarget(); }
        });
        holder.codeView.setText(context.getString(R.string.jj_bianma, item.getCode()));
        holder.nameView.setText(item.getName() + "-" + item.getContactTel());
        holder.addressView.setText(context.getString(R.string.dz, item.getRemark()));
        // The image URL is parsed into a Uri and loaded by the Fresco drawee view.
        holder.photoView.setImageURI(Uri.parse(item.getImageUrl()));
    }

    class ShopAgentHolder extends BaseViewHolder {

        SimpleDraweeView photoView;
        TextView codeView;
        TextView nameView;
        TextView addressView;
        Button leftButton;
        Button rightButton;

        public ShopAgentHolder(View itemView) {
            super(itemView);
            // photoView and codeView use ids from the org.cj library's R; the rest use the app's
            // own R.
            photoView = (SimpleDraweeView) itemView.findViewById(org.cj.R.id.imageView);
            codeView = (TextView) itemView.findViewById(org.cj.R.id.textView1);
            nameView = (TextView) itemView.findViewById(R.id.textView2);
            addressView = (TextView) itemView.findViewById(R.id.textView3);
            leftButton = (Button) itemView.findViewById(R.id.button1);
            rightButton = (Button) itemView.findViewById(R.id.button2);
        }
    }
}

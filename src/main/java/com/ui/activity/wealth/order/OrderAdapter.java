/*
 * Fills order rows from Session items: time, code, money, buyer, discount ratio, service fee,
 * reward, and a pair of buttons chosen by the order status. createView inflates the row,
 * createViewHolder looks up its views once, and bindView writes one Session into a possibly
 * recycled holder. Each action button gets a new listener built with this adapter and the row's
 * Session, so a tap acts on the item currently shown.
 */
package com.ui.activity.wealth.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.main.MyApplication;
import ui.fragment.BaseFragment;

import com.jlt.benbsc.R;
import com.model.Order;
import com.model.Session;
import com.ui.adapter.BaseHolderAdapter;
import com.ui.adapter.BaseViewHolder;

import util.DateUtil;

import java.text.DecimalFormat;
import java.util.List;

public class OrderAdapter extends BaseHolderAdapter  {

    LayoutInflater inflater;
    BaseFragment listener;
    Context context;
    int orderType = 0;

    public OrderAdapter(Context context, List<Session> data, int orderType, BaseFragment listener) {
        // The data list must hold Session items, because bindView casts each one.
        super(context, data);
        this.context = context;
        this.orderType = orderType;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public OrderHolder createViewHolder(View view) {
        OrderHolder holder = new OrderHolder(view);
        return holder;
    }

    @Override
    public View createView(int pos) {
        // With no parent, the root's layout_width and layout_height attributes are not applied to
        // the row.
        return inflater.inflate(R.layout.fragment_myorderitem, null);
    }

    @Override
    public void bindView(BaseViewHolder h, int pos) {
        final OrderHolder holder = (OrderHolder) h;
        final Session item = (Session) getItem(pos);
        Order order= (Order) MyApplication.getInstance().getValue(Order.class.getName());
        // The time string must be 14 digits matching yyyyMMddHHmmss (24-hour, as shown).
        String timedata=DateUtil.formatDate(item.getDate(), "yyyyMMddHHmmss", "yyyy-MM-dd   HH:mm:ss");
        holder.timeView.setText(timedata);//时间
        // Placeholder status; each status case below replaces it.
        holder.stateView.setText("等待提交");                        //状态
        holder.goodsNameView.setText(context.getString(R.string.MyOrder_02)+item.getCode());//商品名称
        // The money value is shown as given, after a "￥" sign, with no rounding or formatting.
        holder.priceView.setText("￥"+item.getMoney());            //商品价格
        holder.quantityView.setText(context.getString(R.string.MyOrder_03)+item.getBuyer().getValue());//商品数量
        // getRatio holds a fraction, shown as a whole percentage: 0.85 gives "85%". A value that is
        // not a number throws NumberFormatException.
        double dis=Double.parseDouble(item.getRatio());
        // DecimalFormat rounds half-even: 0.125 becomes 12.5 and shows as "12%".
        DecimalFormat df=new DecimalFormat("0%");
        holder.discountView.setText(context.getString(R.string.MyOrder_04)+df.format(dis));//折扣

        holder.discountAmountView.setText(context.getString(R.string.MyOrder_04_01)+"￥"+item.getServiceFee());

        holder.totalView.setText(context.getString(R.string.MyOrder_05)+item.getRewardMember().getValue());

        // Statuses 1 to 4 read strings[0] to strings[3], so the array needs at least four entries.
        String[] strings = context.getResources().getStringArray(R.array.shop_order_names);
        // A status value outside 1 to 4 matches no case, so a recycled row keeps its earlier buttons
        // and status.
        switch (Integer.parseInt(item.getStatus())) {
            // Every case sets the visibility of the bottom bar and of both buttons, because a
            // recycled row may still show the layout for another status.
            case 1:
                holder.bottomView.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setText(context.getString(R.string.SHOP_ORDER_CANCEL));
                // Cancel in this state goes through CancelInputClickListener, unlike the
                // CancelClickListener attached under status 2.
                holder.cancelButton.setOnClickListener(new CancelInputClickListener(this,item));
                // Reject flag 2 marks a rejected order, which gets an edit button instead of pay.
                if(Integer.parseInt(item.getRejectFlag())==2){
                    // A rejected order shows a fixed reject label instead of strings[0], and its
                    // right button goes to OrderConfirmClickListener.
                    holder.stateView.setText("驳回");
                    holder.payButton.setVisibility(View.VISIBLE);
                    holder.payButton.setText(context.getString(R.string.SHOP_ORDER_xiugai));
                    holder.payButton.setOnClickListener(new OrderConfirmClickListener(this,item));

                }else {
                    holder.stateView.setText(strings[0]);
                    holder.payButton.setVisibility(View.VISIBLE);
                    holder.payButton.setOnClickListener(new PayClickListener(this,item));
                    holder.payButton.setText(context.getString(R.string.SHOP_ORDER_PAY));
                }
                break;
            case 2:
                holder.bottomView.setVisibility(View.GONE);
                holder.stateView.setText(strings[1]);
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
                holder.payButton.setText(context.getString(R.string.SHOP_ORDER_CANCEL));
                holder.payButton.setOnClickListener(new CancelClickListener(this, item));
                break;
            case 3:
                holder.bottomView.setVisibility(View.GONE);
                holder.stateView.setText(strings[2]);
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
                break;
            case 4:
                holder.bottomView.setVisibility(View.VISIBLE);
                holder.stateView.setText(strings[3]);
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.VISIBLE);
                // Status 4 reuses the pay button as a delete button and hides cancel.
                holder.payButton.setText(context.getString(R.string.SHOP_ORDER_DELETE));
                holder.payButton.setOnClickListener(new DeleteClickListener(this, item));
                break;

        }
    }

    /**
     * The bottom bar id comes from the org.cj library's R; the other ids come from the app's R.
     */
    class OrderHolder extends BaseViewHolder {
        TextView timeView,stateView,goodsNameView,priceView,quantityView,discountView,discountAmountView,totalView;
        Button cancelButton, payButton;  //左右操作按钮
        View bottomView;
        public OrderHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            stateView = (TextView) itemView.findViewById(R.id.tv_state);
            goodsNameView = (TextView) itemView.findViewById(R.id.textView2_1);
            priceView = (TextView) itemView.findViewById(R.id.textView2_2);
            quantityView = (TextView) itemView.findViewById(R.id.textView3_1);
            discountView = (TextView) itemView.findViewById(R.id.textView4_1);
            discountAmountView=(TextView) itemView.findViewById(R.id.textView4_1_02);
            totalView= (TextView) itemView.findViewById(R.id.textView5_1);

            cancelButton=(Button) itemView.findViewById(R.id.button1);
            payButton=(Button) itemView.findViewById(R.id.button2);
            bottomView = itemView.findViewById(org.cj.R.id.bottom);
        }
    }
}

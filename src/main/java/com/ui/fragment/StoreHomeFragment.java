/*
 * Builds the store home page inside a pull-to-refresh layout: a category grid, a promotion list, a
 * recommend list and a tejia list, plus search, scan and "more" buttons. Data arrives in two
 * chained requests. A ClassGoodsParser reply fills categories, promotions and tejia goods and then
 * sends an IndexGoodsRequest, whose reply fills the recommended goods. The first view creation
 * sends the first request; later loads come from loadIfEmpty and the pull-to-refresh callbacks.
 * The goods adapters place two items per row and pass taps to the click-listener classes, which
 * reach the fragment's lists through each adapter's fragment field.
 */
package com.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.net.request.ClassGoodsParser;
import com.app.net.request.IndexGoodsRequest;
import com.bumptech.glide.Glide;
import com.jlt.benbsc.R;
import com.model.Category;
import com.model.Note;
import com.model.Transaction;
import com.ui.activity.Scaner;
import com.ui.activity.good.GoodClassDetails;
import com.ui.activity.good.MoreHuoDongGoods;
import com.ui.activity.good.MoreRecommendGoods;
import com.ui.activity.good.MoreTeJiaGoods;
import com.ui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.cj.error.ApiException;
import org.ixsario.layout.PullToRefreshLayout;

import app.net2.Request;
import ui.fragment.BaseFragment;

public class StoreHomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshLayout.OnHeaderRefreshListener, PullToRefreshLayout.OnFooterRefreshListener {
    PullToRefreshLayout refreshLayout;
    LinearLayout tejiaLayout, recommendLayout;
    TextView tejiaLine, recommendLine;
    Button searchButton;
    ImageView scanButton;

    ClassAdapter classAdapter;
    PromotionAdapter promotionAdapter;
    RecommendAdapter recommendAdapter;
    TejiaAdapter tejiaAdapter;

    GridView classGrid;
    ListViewForScrollView promotionList, recommendList, tejiaList;
    TextView moreRecommendButton, moreTejiaButton;

    /**
     * These four lists start empty and are replaced, not modified, by onRequestSuccess. The
     * adapters receive a new list only when it is nonempty.
     */
    List<Category> classes = new ArrayList<Category>();
    List<Note> promotions = new ArrayList<Note>();
    List<Transaction> recommendGoods = new ArrayList<Transaction>();
    List<Transaction> tejiaGoods = new ArrayList<Transaction>();

    /**
     * Makes onViewCreated send the first request only once per fragment instance; a rebuilt view
     * starts from the lists already held.
     */
    boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_good, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull);
        refreshLayout.setPullToRefresh(true);
        refreshLayout.setOnHeaderRefreshListener(this);
        refreshLayout.setOnFooterRefreshListener(this);

        tejiaLayout = (LinearLayout) view.findViewById(R.id.layout_tejia);
        recommendLayout = (LinearLayout) view.findViewById(R.id.layout_recommend);
        tejiaLine = (TextView) view.findViewById(R.id.tejia_line);
        recommendLine = (TextView) view.findViewById(R.id.recommend_line);

        searchButton = (Button) view.findViewById(R.id.search);
        searchButton.setOnClickListener(this);

        scanButton = (ImageView) view.findViewById(R.id.sao);
        scanButton.setOnClickListener(this);

        classGrid = (GridView) view.findViewById(R.id.classly);
        promotionList = (ListViewForScrollView) view.findViewById(R.id.huodong);
        recommendList = (ListViewForScrollView) view.findViewById(R.id.recommend);
        tejiaList = (ListViewForScrollView) view.findViewById(R.id.tejia);

        // Both views share onItemClick, which tells them apart by the parent's id. The goods lists
        // use per-image click listeners instead.
        classGrid.setOnItemClickListener(this);
        promotionList.setOnItemClickListener(this);

        // Each adapter is given the fragment's current list before setAdapter, because the
        // adapters' lists start null.
        classAdapter = new ClassAdapter(view.getContext());
        classAdapter.setClasses(classes);
        classGrid.setAdapter(classAdapter);

        promotionAdapter = new PromotionAdapter(view.getContext());
        promotionAdapter.setPromotions(promotions);
        promotionList.setAdapter(promotionAdapter);

        recommendAdapter = new RecommendAdapter(view.getContext());
        recommendAdapter.setGoods(recommendGoods);
        recommendList.setAdapter(recommendAdapter);

        tejiaAdapter = new TejiaAdapter(view.getContext());
        tejiaAdapter.setGoods(tejiaGoods);
        tejiaList.setAdapter(tejiaAdapter);

        moreRecommendButton = (TextView) view.findViewById(R.id.loading_more1);
        moreTejiaButton = (TextView) view.findViewById(R.id.loading_more2);
        moreRecommendButton.setOnClickListener(this);
        moreTejiaButton.setOnClickListener(this);

        // On first creation this starts the chain; the ClassGoodsParser reply then sends
        // IndexGoodsRequest from onRequestSuccess.
        if (firstLoad) {
            sendRequest(new ClassGoodsParser(), null, 0);
            firstLoad = false;
        }
    }

    public void loadIfEmpty() {
        // Reloads only when categories, recommended goods and tejia goods are all empty.
        // Promotions are not checked, so a reply that holds only promotions still triggers a
        // reload here, while a single tejia good prevents one.
        if (classes.size() == 0 && recommendGoods.size() == 0 && tejiaGoods.size() == 0)
            sendRequestQuietly(new ClassGoodsParser(), null, 0);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the four ids match the views registered in
        // onViewCreated, and any other id does nothing.
        switch (v.getId()) {
            case R.id.loading_more1:
                startActivity(new Intent(getActivity(), MoreRecommendGoods.class));
                break;
            case R.id.loading_more2:
                startActivity(new Intent(getActivity(), MoreTeJiaGoods.class));
                break;
            case R.id.search:
                startActivity(new Intent(getActivity(), GoodClassDetails.class).putExtra("ss", "1"));
                break;
            case R.id.sao:
                startActivity(new Intent(getActivity(), Scaner.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.classly:
                // The whole Category object is passed under "class1_id", not an id string,
                // together with its grid index. Both taps read the items their list shows, which
                // an empty reply leaves as they were.
                startActivity(new Intent(getActivity(), GoodClassDetails.class).putExtra("class1_id", (Category) classAdapter.getItem(position)).putExtra("index", position));
                break;
            case R.id.huodong:
                // Only the promotion's id is passed, under "huodong_id", whereas the category case
                // passes the whole object.
                startActivity(new Intent(getActivity(), MoreHuoDongGoods.class).putExtra("huodong_id", ((Note) promotionAdapter.getItem(position)).getId()));
                break;
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        if (request instanceof ClassGoodsParser) {
            // IndexGoodsRequest is sent only from here, so recommended goods load only after a
            // ClassGoodsParser success, and every pull-to-refresh reruns both steps.
            sendRequest(new IndexGoodsRequest(), null, 0);
            classes = ((ClassGoodsParser) request).getClasses();
            promotions = ((ClassGoodsParser) request).getActivities();
            tejiaGoods = ((ClassGoodsParser) request).getGoods();

            if (classes.size() > 0) {
                // The grid shows at most 10 categories. For example, 11 or more categories are cut
                // to the first 10, while 10 or fewer are shown as they are. The field classes
                // keeps the full list; item clicks read the grid's own items.
                if (classes.size() < 11) {
                    classAdapter.setClasses(classes);
                    classAdapter.notifyDataSetChanged();
                } else {
                    // The loop copies indices 0 to 9 into a new list, so the grid holds exactly
                    // ten items while the field classes keeps the full list.
                    List<Category> c = new ArrayList<Category>();
                    for (int i = 0; i < 10; ++i) {
                        c.add(classes.get(i));
                    }
                    classAdapter.setClasses(c);
                    classAdapter.notifyDataSetChanged();
                }
            }
            // An empty promotion reply leaves the adapter on its previous list, and this method
            // does not change the promotion section's visibility.
            if (promotions.size() > 0) {
                promotionAdapter.setPromotions(promotions);
                promotionAdapter.notifyDataSetChanged();
            }
            // The tejia and recommend sections are shown or hidden together with their divider
            // line. An empty reply hides a section but leaves the adapter's old list in place.
            if (tejiaGoods.size() > 0) {
                tejiaAdapter.setGoods(tejiaGoods);
                tejiaAdapter.notifyDataSetChanged();
                tejiaLayout.setVisibility(View.VISIBLE);
                tejiaLine.setVisibility(View.VISIBLE);
            } else {
                tejiaLayout.setVisibility(View.GONE);
                tejiaLine.setVisibility(View.GONE);
            }
        }
        if (request instanceof IndexGoodsRequest) {
            recommendGoods = ((IndexGoodsRequest) request).getGoodList();
            if (recommendGoods.size() > 0) {
                recommendAdapter.setGoods(recommendGoods);
                recommendAdapter.notifyDataSetChanged();
                recommendLayout.setVisibility(View.VISIBLE);
                recommendLine.setVisibility(View.VISIBLE);
            } else {
                recommendLayout.setVisibility(View.GONE);
                recommendLine.setVisibility(View.GONE);
            }
        }
        // Runs on every success, so a ClassGoodsParser reply followed by its IndexGoodsRequest
        // reply calls refreshSuccess twice.
        refreshLayout.refreshSuccess();
    }

    @Override
    public void onRequestError(Request request, Throwable error) {
        if (error instanceof ApiException)
            super.onRequestError(request, error);
        // refreshFailed runs for any error, while only ApiException errors go to BaseFragment's
        // handling.
        refreshLayout.refreshFailed();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout view) {
        // Pulling up and pulling down both resend the first request, so either gesture reloads the
        // whole page; onRequestSuccess replaces the lists rather than appending to them.
        sendRequestQuietly(new ClassGoodsParser(), null, -1);
    }

    @Override
    public void onRefresh(PullToRefreshLayout view) {
        sendRequestQuietly(new ClassGoodsParser(), null, -1);
    }

    public class ClassAdapter extends BaseAdapter {

        /**
         * Null until setClasses is called; holds either the full category list or the ten-item
         * copy made in onRequestSuccess.
         */
        List<Category> classes = null;
        Context context;

        public ClassAdapter(Context context) {
            this.context = context;
        }

        public void setClasses(List<Category> classes) {
            this.classes = classes;
        }

        @Override
        public int getCount() {
            return classes.size();
        }

        @Override
        public Object getItem(int position) {
            return classes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_good_grid1, null);
            }
            ImageView imageView = ((ImageView) convertView.findViewById(R.id.img));
            // The image is loaded only for a non-empty string, and the load is tied to the outer
            // fragment's activity rather than to the adapter's context.
            if (!"".equals(classes.get(position).getImg())) {
                Glide.with(getActivity()).load(classes.get(position).getImg()).into(imageView);
            }
            return convertView;
        }
    }

    public class PromotionAdapter extends BaseAdapter {

        List<Note> promotions = null;
        Context context;

        public PromotionAdapter(Context context) {
            this.context = context;
        }

        public void setPromotions(List<Note> promotions) {
            this.promotions = promotions;
        }

        @Override
        public int getCount() {
            return promotions.size();
        }

        @Override
        public Object getItem(int position) {
            return promotions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_huodong, null);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.img);
            if (!"".equals(promotions.get(position).getText()))
                Glide.with(getActivity()).load(promotions.get(position).getText()).into(img);
            return convertView;
        }
    }

    public class RecommendAdapter extends BaseAdapter {

        // Owning fragment, reached by the item click listeners
        final StoreHomeFragment fragment = StoreHomeFragment.this;

        List<Transaction> goods = null;
        Context context;

        public RecommendAdapter(Context context) {
            this.context = context;
        }

        public void setGoods(List<Transaction> goods) {
            this.goods = goods;
        }

        @Override
        public int getCount() {
            // Two goods per row, rounding up: 5 goods give 5/2 + 5%2 = 2 + 1 = 3 rows, and an
            // empty list gives 0.
            return goods.size() / 2 + goods.size() % 2;
        }

        @Override
        public Object getItem(int position) {
            return goods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_recommend_good, null);
            }

            // Maps the row position to the left item's index: row 0 shows items 0 and 1, and row 2
            // shows items 4 and 5.
            final int pos = position * 2;
            ImageView img1 = (ImageView) convertView.findViewById(R.id.img1);
            TextView name1 = (TextView) convertView.findViewById(R.id.name1);
            TextView ori1 = (TextView) convertView.findViewById(R.id.ori_price1);
            TextView old1 = (TextView) convertView.findViewById(R.id.old_price1);

            if (!"".equals(goods.get(pos).getImageUrl()))
                Glide.with(getActivity()).load(goods.get(pos).getImageUrl()).placeholder(R.mipmap.net).into(img1);
            // A new listener is set on every bind, so a recycled row opens the good it now shows.
            img1.setOnClickListener(new RecommendItemClickListener(this, pos));
            name1.setText(goods.get(pos).getName());
            ori1.setText(goods.get(pos).getPrice());
            old1.setText(goods.get(pos).getOldPrice());
            // setFlags replaces all paint flags with the strike-through flag, so anti-aliasing
            // must be turned back on after it; the reverse order would lose it.
            old1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            old1.getPaint().setAntiAlias(true);

            // With 5 goods, row 2 has pos 4, and 5 is not below 5, so the right cell is made
            // INVISIBLE and keeps its space in the row.
            if (pos + 1 < goods.size()) {
                convertView.findViewById(R.id.layout2).setVisibility(View.VISIBLE);

                ImageView img2 = (ImageView) convertView.findViewById(R.id.img2);
                TextView name2 = (TextView) convertView.findViewById(R.id.name2);
                TextView ori2 = (TextView) convertView.findViewById(R.id.ori_price2);
                TextView old2 = (TextView) convertView.findViewById(R.id.old_price2);

                if (!"".equals(goods.get(pos + 1).getImageUrl()))
                    Glide.with(getActivity()).load(goods.get(pos + 1).getImageUrl()).placeholder(R.mipmap.net).into(img2);
                // This listener also receives the left index; RecommendNextItemClickListener adds
                // one when the image is tapped.
                img2.setOnClickListener(new RecommendNextItemClickListener(this, pos));
                name2.setText(goods.get(pos + 1).getName());
                ori2.setText(goods.get(pos + 1).getPrice());
                old2.setText(goods.get(pos + 1).getOldPrice());
                old2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                old2.getPaint().setAntiAlias(true);
            } else {
                convertView.findViewById(R.id.layout2).setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Same two-per-row layout as RecommendAdapter, but it shows getSpecialPrice in the price slot and
     * adds the cheap badge.
     */
    public class TejiaAdapter extends BaseAdapter {

        // Owning fragment, reached by the item click listeners
        final StoreHomeFragment fragment = StoreHomeFragment.this;

        /**
         * Null until setGoods is called; onViewCreated sets it before the list is attached.
         */
        List<Transaction> goods = null;
        Context context;

        public TejiaAdapter(Context context) {
            this.context = context;
        }

        public void setGoods(List<Transaction> goods) {
            this.goods = goods;
        }

        @Override
        public int getCount() {
            // Same rounding-up row count as RecommendAdapter: 3 tejia goods give 1 + 1 = 2 rows.
            return goods.size() / 2 + goods.size() % 2;
        }

        @Override
        public Object getItem(int position) {
            return goods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_tejia_good, null);
            }

            // Left item index of this row, e.g. row 1 shows items 2 and 3.
            final int pos = position * 2;
            ImageView img1 = (ImageView) convertView.findViewById(R.id.img1);
            ImageView tejia1 = (ImageView) convertView.findViewById(R.id.tejia1);
            TextView name1 = (TextView) convertView.findViewById(R.id.name1);
            TextView ori1 = (TextView) convertView.findViewById(R.id.ori_price1);
            TextView old1 = (TextView) convertView.findViewById(R.id.old_price1);

            if (!"".equals(goods.get(pos).getImageUrl()))
                Glide.with(getActivity()).load(goods.get(pos).getImageUrl()).placeholder(R.mipmap.net).into(img1);
            img1.setOnClickListener(new TejiaItemClickListener(this, pos));
            tejia1.setImageResource(R.mipmap.cheap);
            name1.setText(goods.get(pos).getName());
            ori1.setText(goods.get(pos).getSpecialPrice());
            old1.setText(goods.get(pos).getOldPrice());
            old1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            old1.getPaint().setAntiAlias(true);

            // As in RecommendAdapter, a missing right-hand item makes the right cell INVISIBLE, so a
            // recycled row does not show stale goods.
            if (pos + 1 < goods.size()) {
                convertView.findViewById(R.id.layout2).setVisibility(View.VISIBLE);
                ImageView img2 = (ImageView) convertView.findViewById(R.id.img2);
                ImageView tejia2 = (ImageView) convertView.findViewById(R.id.tejia2);
                TextView name2 = (TextView) convertView.findViewById(R.id.name2);
                TextView ori2 = (TextView) convertView.findViewById(R.id.ori_price2);
                TextView old2 = (TextView) convertView.findViewById(R.id.old_price2);

                if (!"".equals(goods.get(pos + 1).getImageUrl()))
                    Glide.with(getActivity()).load(goods.get(pos + 1).getImageUrl()).placeholder(R.mipmap.net).into(img2);
                // Receives the left index; TejiaNextItemClickListener opens item pos + 1.
                img2.setOnClickListener(new TejiaNextItemClickListener(this, pos));
                tejia2.setImageResource(R.mipmap.cheap);
                name2.setText(goods.get(pos + 1).getName());
                ori2.setText(goods.get(pos + 1).getSpecialPrice());
                old2.setText(goods.get(pos + 1).getOldPrice());
                old2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                old2.getPaint().setAntiAlias(true);
            } else {
                convertView.findViewById(R.id.layout2).setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

}

package v.Widget.library.b;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * 轮播图的一页（基类）：子类用 a() 生成页面视图，并调用 a(View, ImageView) 绑定点击和缩放方式。
 */
public abstract class a_2 {

	/** 图片缩放方式 */
	public enum b_2 {
		Fit, CenterCrop, CenterInside, FitCenterCrop
	}

	/** 点击某一页 */
	public interface a_3 {
		void a(a_2 slider);
	}

	private final Context context;
	private String url;
	private b_2 scaleType = b_2.Fit;
	private a_3 listener;

	protected a_2(Context context) {
		this.context = context;
	}

	/** 生成这一页的视图 */
	public abstract View a();

	public Context c() {
		return context;
	}

	/** 图片地址 */
	public String b() {
		return url;
	}

	public a_2 a(String url) {
		this.url = url;
		return this;
	}

	public a_2 a(b_2 scaleType) {
		this.scaleType = scaleType;
		return this;
	}

	public a_2 a(a_3 listener) {
		this.listener = listener;
		return this;
	}

	/** 绑定点击，并按缩放方式显示图片 */
	protected void a(View v, ImageView target) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.a(a_2.this);
				}
			}
		});
		switch (scaleType) {
		case Fit:
			target.setScaleType(ImageView.ScaleType.FIT_XY);
			break;
		case CenterInside:
			target.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			break;
		default:
			target.setScaleType(ImageView.ScaleType.CENTER_CROP);
			break;
		}
	}
}

/*
 * Fetches the product category tree and builds it from nested class1 and class2 elements. readBody
 * opens a Category or SubCategory as each start tag arrives and sends img text to whichever one is
 * open. onEndTag closes them, attaching each subcategory to its parent and each finished category
 * to categories.
 */
package com.app.net.request;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.model.Category;
import com.model.SubCategory;

import com.app.App;

public class CategoryListRequest extends BaseXmlRequest {
	Category class1;
	SubCategory class2;
	List<Category> categories = new ArrayList<Category>();
	

	@Override
	protected String getPath() {
		return "yh_sp_leimu" + super.getPath();
	}

	@Override
	protected void writeBody(XmlSerializer serializer) {
		try {
			super.writeBody(serializer);
			serializer.attribute(null, "sid", App.getInstance().getSessionId());
			serializer.attribute(null, "c_s",
					String.valueOf(App.getInstance().getCs()));
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public void readBody(XmlPullParser parser){
		try {
			if (parser.getName().equals("class1")) {
				class1 = new Category();
				class1.setId(parser.getAttributeValue(null, "id"));
				class1.setName(parser.getAttributeValue(null, "name"));
			}
			
			// img text goes to the open subcategory if there is one, otherwise to the category.
			// For <class1 id="1"><img>a</img><class2 id="11"><img>b</img></class2></class1>,
			// category 1 gets a and subcategory 11 gets b.
			if (parser.getName().equals("img")) {
				if(class2!=null) {
					class2.setImg(parser.nextText());
				} else {
					class1.setImg(parser.nextText());
				}
				
			}

			if (parser.getName().equals("class2")) {
				class2 = new SubCategory();
				class2.setId(parser.getAttributeValue(null, "id"));
				class2.setName(parser.getAttributeValue(null, "name"));
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public void onEndTag(XmlPullParser parser) {
		super.onEndTag(parser);
		String tag = parser.getName();
		if(tag.equals("class2")) {
			class1.getSubCategories().add(class2);
			// Clearing class2 here is what sends a later img inside the same class1 back to the
			// category.
			class2 = null;
		}

		if(tag.equals("class1")) {
			categories.add(class1);
			class1 = null;
		}
	}
	

	public List<Category> getCategories() {
		return categories;
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}

/*
 * Fetches full details for one region by id and builds a new CompanyInfo from the reply.
 * parseResponse sends the parser straight to parseXml, which handles one element at a time. The
 * quyu element creates the region and sets its scalar and location fields; later img, bk, addr,
 * img1 to img4 and des elements fill in more fields. Those later elements write into region, so
 * they must arrive after quyu.
 */
package com.app.net.request;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.model.CompanyInfo;

import com.app.App;

public class RegionDetailRequest extends BaseXmlRequest {

	CompanyInfo region;
	String id;

	@Override
	public void parseResponse(Object resp) {
		parseXml((XmlPullParser)resp);
	}
	public RegionDetailRequest(String id) {
		this.id = id;
	}

	@Override
	protected void writeBody(XmlSerializer serializer) throws IOException {
		super.writeBody(serializer);
		serializer.attribute(null, "sid", App.getInstance().getSessionId());
		serializer.attribute(null, "c_s",
				String.valueOf(App.getInstance().getCs()));
		serializer.attribute(null, "id", id);
	}

	@Override
	protected String getPath() {
		return "yh_cf_qy_info" + super.getPath();
	}

	/**
	 * Null until a quyu element has been parsed.
	 */
	public CompanyInfo getRegion() {
		return region;
	}
	@Override
	public void parseXml(XmlPullParser parser) {
		try {
			if (parser.getName().equals("quyu")) {
				region = new CompanyInfo();
				region.setId(parser.getAttributeValue(null, "id"));
				region.setCode(parser.getAttributeValue(null, "code"));
				region.setName(parser.getAttributeValue(null, "name"));
				region.setContactTel(parser.getAttributeValue(null, "con_tel"));
				region.setAuthStatus(parser.getAttributeValue(null, "status"));
				region.setIsJifen(parser.getAttributeValue(null, "is_jifen"));
				region.setAnnualRevenue(parser.getAttributeValue(null, "jrsjfwf"));
				region.setTaxRate(parser.getAttributeValue(null, "jrzse"));
				region.setBizLicense(parser.getAttributeValue(null, "gwbye"));
				region.setEmployeeCount(parser.getAttributeValue(null, "dlsbdsq"));
				region.setIndustry(parser.getAttributeValue(null, "dlszs"));
				region.setEmail(parser.getAttributeValue(null, "email"));
				region.getLocation().setProvince(parser.getAttributeValue(null, "province"));
				region.getLocation().setCity(parser.getAttributeValue(null, "city"));
				region.getLocation().setDistrict(parser.getAttributeValue(null, "county"));
				region.setTodayIncome(parser.getAttributeValue(null, "jrjyjj"));

			} else if (parser.getName().equals("img")) {
				region.setImageUrl(parser.nextText());
			} else if (parser.getName().equals("bk")) {
				region.setRemark(parser.nextText());
			} else if (parser.getName().equals("addr")) {
				// Latitude and longitude are parsed only when present and non-empty.
				// latitude="31.2" stores 31.2, latitude="" leaves the current latitude as it was,
				// and a non-numeric value throws NumberFormatException, which is rethrown
				// unchanged.
				if (parser.getAttributeValue(null, "latitude") != null
						&& !parser.getAttributeValue(null, "latitude").equals(
								"")) {
					region.getLocation().setLatitude(
							Double.parseDouble(parser.getAttributeValue(null,
									"latitude")));
				}
				if (parser.getAttributeValue(null, "longitude") != null
						&& !parser.getAttributeValue(null, "longitude").equals(
								"")) {
					region.getLocation().setLongitude(
							Double.parseDouble(parser.getAttributeValue(null,
									"longitude")));
				}
				// The attributes must be read before nextText, which moves the parser to the addr
				// end tag where they can no longer be read; the element's text becomes the
				// address.
				region.getLocation().setAddress(parser.nextText());
			}
			// These checks stand apart from the chain above. Exact matching keeps "img" and "img1"
			// apart, and each value is trimmed of surrounding whitespace.
			if (parser.getName().equals("img1")) {
				region.setImg1(parser.nextText().trim());
			}
			if (parser.getName().equals("img2")) {
				region.setImg2(parser.nextText().trim());
			}
			if (parser.getName().equals("img3")) {
				region.setImg3(parser.nextText().trim());
			}
			if (parser.getName().equals("img4")) {
				region.setImg4(parser.nextText().trim());
			}
			if (parser.getName().equals("des")) {
				region.setDesc(parser.nextText().trim());
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original Throwable propagates unchanged;
		// the RuntimeException return type only lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
}

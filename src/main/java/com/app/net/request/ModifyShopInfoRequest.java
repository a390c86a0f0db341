/*
 * Sends edited shop details from a Tariff as attributes of an sp element: phones, email, remark,
 * name, the fwf_bl ratio, location coordinates and address, and the profile id as class_id.
 */
package com.app.net.request;

import org.xmlpull.v1.XmlSerializer;

import com.model.Tariff;

public class ModifyShopInfoRequest extends BaseXmlRequest {
	

	Tariff shop;
	
	public ModifyShopInfoRequest(Tariff shop) {
		this.shop=shop;
	}

	@Override
	protected void writeBody(XmlSerializer xml) {	
		try {
				// sp is a child element opened after super.writeBody; its attributes attach to it
				// because XmlSerializer binds attribute calls to the latest start tag.
				super.writeBody(xml);
				xml.startTag(null, "sp");
				xml.attribute(null, "id", shop.getId());
				xml.attribute(null, "con_tel", shop.getContactTel());
				xml.attribute(null, "kefu_tel",shop.getServiceTel());
				xml.attribute(null, "email", shop.getEmail());
				xml.attribute(null, "bk", shop.getRemark());
				xml.attribute(null, "name", shop.getName());
				xml.attribute(null, "fwf_bl", shop.getRatio());
				// shop.getLocation() and shop.getProfile() must be non-null; longitude and
				// latitude are sent through String.valueOf.
				xml.attribute(null, "longitude", String.valueOf(shop.getLocation().getLongitude()));
				xml.attribute(null, "latitude", String.valueOf(shop.getLocation().getLatitude()));
				xml.attribute(null, "addr", shop.getLocation().getAddress());
				xml.attribute(null, "class_id", shop.getProfile().getId());				
				xml.endTag(null, "sp");						
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	protected String getPath() {
		return "yh_sp_modifyinfo" + super.getPath();
	}	
	
	
	public Tariff getShop() {
		return shop;
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

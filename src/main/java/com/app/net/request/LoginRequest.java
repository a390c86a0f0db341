/*
 * Logs a user in with phone and password, then rebuilds the profile, shops, agents and areas from
 * the reply. parse sends raw parser data to parseXml, which stores the session id from resp in App
 * so that later requests can write it as sid. readBody and onEndTag work as a pair. readBody
 * creates a shop, agent or area at its start tag and records img text. onEndTag attaches the most
 * recent img to that item and adds it to the matching list in userInfo.
 */
package com.app.net.request;

import android.text.TextUtils;

import com.app.App;
import com.model.CompanyInfo;
import com.model.Order;
import com.model.PersonInfo;
import com.model.Tariff;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.net.NetConfig;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class LoginRequest  extends BaseXmlRequest  {
	//请求body属性
	Order userInfo=new Order() ;
	@Override
	public void parse(Object data) {
		// The cast is unchecked, so an argument that is not an XmlPullParser throws
		// ClassCastException.
		parseXml((XmlPullParser)data);
	}

    /**
     * Until writeBody sends them, the phone number and password are held in userInfo.
     */
    public LoginRequest(String mobile, String pass){
    	userInfo.setPhone(mobile);
    	userInfo.setPassword(pass);
    }

	@Override
	protected String getPath() {
		return "yh_user_login" + super.getPath();
	}

    @Override
	protected void writeBody(XmlSerializer serializer) throws IOException{
		super.writeBody(serializer);
		//渠道ID
		serializer.attribute(null, "ch_id", App.getInstance().getChannelId());
		//终端类型
		serializer.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
		//手机号码
		serializer.attribute(null, "user_tel",userInfo.getPhone()  );
		//屏幕尺寸等级
		serializer.attribute(null, "s_v", String.valueOf(getScreenLevel()));
		//登录密码
		serializer.attribute(null, "user_pwd", userInfo.getPassword()  );
		//终端标识
		serializer.attribute(null, "ua", App.getInstance().getUserAgent() );
		//终端唯一编码
		serializer.attribute(null, "imei", App.getInstance().getImei() );
	}

	@Override
	public void parseXml(org.xmlpull.v1.XmlPullParser xmlParser) {		
		String tagName = xmlParser.getName();
		if (tagName.equals(NetConfig.respTag)) {
			// Storing the id on the App singleton shares it with every later request that writes
			// sid.
			App.getInstance().setSessionId(xmlParser
					.getAttributeValue(null,"sid" ));
		}
	}

	/**
	 * 是否通过终端标识登录
	 */
	boolean imeiLogin;
	
	@Override
	public void readBody(XmlPullParser xml) {
		try {
			String nodeName = xml.getName();	
			if (nodeName.equals(NetConfig.respTag)) {
				String isImei=xml.getAttributeValue(null,"is_imei" );
				// Only "2" counts as an IMEI login. A missing is_imei attribute makes equals
				// throw, and the exception is rethrown as is.
				imeiLogin=isImei.equals("2"); 
			}
			//用户基本信息
			if (nodeName.equals("user") ) {	
				userInfo.setId(xml.getAttributeValue(null,"id" ));
				userInfo.setNickname(xml.getAttributeValue(null,"name" ));
				userInfo.setPhone(xml.getAttributeValue(null,"tel" ));
				String sexText=xml.getAttributeValue(null,"sex" );
				// An empty sex defaults to 0. For example, sex="" gives setSex(0) and sex="1"
				// gives setSex(1).
				sexText=sexText.equals("")?"0":sexText;
				userInfo.setSex(Integer.parseInt(sexText));
				userInfo.setMemberCode(xml.getAttributeValue(null,"code" ));
				userInfo.setTitle(xml.getAttributeValue(null,"myim_id" ));
				// is_yinghang is parsed with no default, whereas is_shimin below falls back to "0"
				// when it is empty or missing.
				userInfo.setBankStatus(Integer.parseInt(xml.getAttributeValue(null,"is_yinghang" )));
				userInfo.setRealNameStatus(Integer.parseInt(
						TextUtils.isEmpty(xml.getAttributeValue(null,"is_shimin" ))?"0":xml.getAttributeValue(null,"is_shimin" )));
						
			}
			//用户图片
			else if (nodeName.equals("img")) {
				// img keeps the last image text read. onEndTag gives it to whichever of user,
				// dianpu, daili or quyu closes next, so an item without its own img element
				// inherits the previous one.
				img = xml.nextText().trim();
			}
			//用户小图
			else if (nodeName.equals("s_img")) {
				smallImg = xml.nextText().trim();
			}
			else if (nodeName.equals("dianpu_list")) {
				// The fresh list is only stored in this field. Finished shops are added through
				// userInfo.getShops in onEndTag.
				shops = new ArrayList<Tariff>();		
			}
			else if (nodeName.equals("dianpu")) {
				// This is the shop currently open, and it is added to userInfo only when its end
				// tag arrives.
				shop=new Tariff();
				shop.setId(xml.getAttributeValue(null,"id"));
				shop.setName(xml.getAttributeValue(null,"name"));
				shop.setContactTel(xml.getAttributeValue(null,"con_tel"));
				shop.setAuthStatus(xml.getAttributeValue(null,"status"));
			}
			else if (nodeName.equals("img")) {
				img = xml.nextText();
			}
			else if (nodeName.equals("daili_list")) {
				agents = new ArrayList<PersonInfo>();		
			}
			else if (nodeName.equals("daili")) {
				agent=new PersonInfo();
				agent.setId(xml.getAttributeValue(null,"id"));
				agent.setName(xml.getAttributeValue(null,"name"));
				agent.setContactTel(xml.getAttributeValue(null,"con_tel"));
				agent.setAuthStatus(xml.getAttributeValue(null,"status"));
			}
			else if (nodeName.equals("quyu_list")) {
				areas = new ArrayList<CompanyInfo>();		
			}
			else if (nodeName.equals("quyu")) {
				area=new CompanyInfo();
				area.setId(xml.getAttributeValue(null,"id"));
				area.setName(xml.getAttributeValue(null,"name"));
				area.setContactTel(xml.getAttributeValue(null,"con_tel"));
				area.setAuthStatus(xml.getAttributeValue(null,"status"));
			}
			
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public boolean isImeiLogin() {
		return imeiLogin;
	}
	
	Tariff shop;
	List<Tariff> shops;
	PersonInfo agent;
	List<PersonInfo> agents;
	CompanyInfo area;
	List<CompanyInfo> areas;
	String img;
	/**
	 * Starts as "" so that getSmallImg returns an empty string rather than null when the reply has
	 * no s_img.
	 */
	String smallImg="";

	@Override
	public void onEndTag(org.xmlpull.v1.XmlPullParser parser) {
		super.onEndTag(parser);
		String nodeName = parser.getName();
		if(nodeName.equals("dianpu")){
			// Each case here pairs with the object readBody created for the same tag name, and
			// attaches the img value captured since then.
			shop.setImageUrl(img);
			userInfo.getShops().add(shop);
		}
		else if(nodeName.equals("daili")){
			agent.setImageUrl(img);
			userInfo.getAgents().add(agent);
		}
		else if(nodeName.equals("quyu")){
			area.setImageUrl(img);
			userInfo.getAreas().add(area);
		}
		else if(nodeName.equals("user")){
			userInfo.setAvatarUrl(img);
		}		
	}
	
	
	/**
	 * 获取小图
	 */
	public String getSmallImg(){
		return smallImg;
	}
	
	public Order getUserInfo() {
		return userInfo;
	}

	//原样抛出受检异常，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Rethrows the caught Throwable unchanged through generic type inference.
		throw (T) thrown;
	}
}

/*
 * Turns the JSON text returned by WebServiceApi requests into the app's model objects, lists and
 * short status strings. Each public static method takes request arguments plus an Android Context
 * and makes its request; getUserScoreInfo, getUserScore and getBindAccounts skip it for a null or
 * "0" id, and searchProducts picks one of two requests. The method then screens out an empty or
 * NO_NETWORK reply, parses the rest as a JSON object, and fills models only when the top-level Msg
 * equals the literal that method expects, "OK" or lower-case "ok". Models are filled key by key
 * with getString, getJSONObject and getJSONArray, so a reply that is not JSON or lacks a key
 * throws JSONException to the caller instead of returning partial data. The class keeps no state
 * between calls, so methods can be called in any order; only picHost reads outside input, a system
 * property it rereads on every use.
 */
package com.solmeria.logic;

import android.content.Context;
import android.util.Log;

import com.solmeria.api.WebServiceApi;
import com.solmeria.model.AccountRecord;
import com.solmeria.model.AdSlide;
import com.solmeria.model.AlbumGroup;
import com.solmeria.model.AlbumInfo;
import com.solmeria.model.AlbumItem;
import com.solmeria.model.AlbumProduct;
import com.solmeria.model.AttachmentRecord;
import com.solmeria.model.BbsTopic;
import com.solmeria.model.BindAccount;
import com.solmeria.model.CatalogEntry;
import com.solmeria.model.CateItem;
import com.solmeria.model.CommentNotice;
import com.solmeria.model.DailyScore;
import com.solmeria.model.DealItem;
import com.solmeria.model.DetailImage;
import com.solmeria.model.DetailRecord;
import com.solmeria.model.ExtendedRecord;
import com.solmeria.model.FavoriteItem;
import com.solmeria.model.FindEntry;
import com.solmeria.model.GroupBrandItem;
import com.solmeria.model.GroupData;
import com.solmeria.model.GroupInfo;
import com.solmeria.model.GroupItem;
import com.solmeria.model.HomeAd;
import com.solmeria.model.HomeAdData;
import com.solmeria.model.HomeData;
import com.solmeria.model.HomeProduct;
import com.solmeria.model.HuodongItem;
import com.solmeria.model.ImageItem;
import com.solmeria.model.TemplatePiece;
import com.solmeria.model.ItemGroups;
import com.solmeria.model.LastUser;
import com.solmeria.model.ListingRecord;
import com.solmeria.model.LotEventInfo;
import com.solmeria.model.MbItem;
import com.solmeria.model.OrderDetail;
import com.solmeria.model.PackedLists;
import com.solmeria.model.PartRecord;
import com.solmeria.model.PhotoInfo;
import com.solmeria.model.PrizeItem;
import com.solmeria.model.PrizeModel;
import com.solmeria.model.PrizeUrl;
import com.solmeria.model.ProductCodeInfo;
import com.solmeria.model.ProductComment;
import com.solmeria.model.ProductDetail;
import com.solmeria.model.ProductDetailData;
import com.solmeria.model.ProductImage;
import com.solmeria.model.ProductItem;
import com.solmeria.model.ResultBundle;
import com.solmeria.model.ResultGroup;
import com.solmeria.model.ScoreConfig;
import com.solmeria.model.ScoreResult;
import com.solmeria.model.ShopBrief;
import com.solmeria.model.ShopGroup;
import com.solmeria.model.ShopInfo;
import com.solmeria.model.ShopItem;
import com.solmeria.model.ShopProduct;
import com.solmeria.model.ShortSlotRecord;
import com.solmeria.model.SlotRecord;
import com.solmeria.model.TaskItem;
import com.solmeria.model.TcDetail;
import com.solmeria.model.TcItem;
import com.solmeria.model.TcProduct;
import com.solmeria.model.TodayItem;
import com.solmeria.model.TopicDetail;
import com.solmeria.model.TopicPage;
import com.solmeria.model.TemplateRow;
import com.solmeria.model.UserInfo;
import com.solmeria.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and works only from its arguments and the reply it fetches. Nothing is
 * cached, and no result depends on an earlier call. Most methods return null when the reply is
 * screened out or refused, and a filled object or list when it is accepted. The status methods
 * instead return short code strings, and each one documents its own set of codes.
 */
public class ApiResponseParser {

	// Message for a missing network connection
	private static final String NO_NETWORK = "\u7f51\u7edc\u6ca1\u6709\u8fde\u63a5";

	// Host of BBS picture paths: the service base pelvarex.service (as photos reads it), http://app.example when unset
	private static String picHost() {
		// The regex strips every trailing slash, so a configured value ending in "/" or "//" joins
		// a picture path starting with "/" through exactly one slash. For example, a base ending
		// in "/" plus "/a.jpg" becomes the base without its slash followed by "/a.jpg". The
		// property is read on every call, so changing it affects the next image parsed.
		return System.getProperty("pelvarex.service", "http://app.example/").replaceAll("/+$", "");
	}

	/**
	 * Fetches a page of topics and maps each Data entry onto a ListingRecord, reusing that type's
	 * fields. TopicId goes into title, Title into author, Info into isbn, Pic1_Url into publisher,
	 * Pic2_Url into edition, PubTime into language and IndexValue into genre. Readers of these
	 * records must use that mapping, not the field names. The method returns null when the reply
	 * is screened out or Msg is not "OK". A successful reply whose Data array is empty gives an
	 * empty list.
	 */
	public static List getTopicList(String sid, String topid,
			String userId,Context context) throws JSONException {
		List topicList = null;
		String returnString = WebServiceApi.getTopicList(sid, topid, userId,context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			// The constructor throws JSONException when the reply is not a JSON object, for
			// example a plain-text error page. Because the method declares that exception, the
			// caller receives it and no list is returned.
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			// The comparison is case-sensitive. "OK" passes, while "ok" or "Ok" leaves topicList
			// null, the same result as a network failure.
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				// The list is created only after the Msg test. A caller can therefore tell the two
				// outcomes apart: null means no usable reply, and an empty list means a good reply
				// with no topics.
				topicList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					// Each Data element must be a JSON object; any other element makes this cast
					// throw ClassCastException, which nothing here catches. opt(i) stays within
					// bounds because i runs below length().
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final ListingRecord detail = new ListingRecord(); 
					// The reply does not supply these fields, so they get fixed defaults: a page
					// count of 1 and empty strings for summary, keywords, cover, thumbnail,
					// format, notes and price.
					detail.setPageCount(1);
					detail.setSummary("");
					detail.setKeywords("");
					detail.setCoverUrl("");
					detail.setThumbnailUrl("");
					detail.setFormat("");
					detail.setNotes("");
					detail.setPrice("");
					detail.setTitle(item.getString("TopicId"));
					detail.setAuthor(item.getString("Title"));
					detail.setIsbn(item.getString("Info"));
					detail.setPublisher(item.getString("Pic1_Url"));
					detail.setEdition(item.getString("Pic2_Url"));
					detail.setLanguage(item.getString("PubTime"));
					detail.setGenre(item.getString("IndexValue"));
					try {
						// Only the add is guarded. A missing key in any getString call above
						// throws JSONException and abandons the whole list, not just this entry.
						topicList.add(detail);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}
		return topicList;
	}
	
	
	/**
	 * Requests the product values for productId and fills one ExtendedRecord from the Data object.
	 * userId is accepted but never sent. Msg must be lower-case "ok" here; an "OK" reply leaves
	 * the result null, as does a screened-out reply. Only Msg is read at the top level, so Ret and
	 * ErrorCode may be absent from this reply without causing an exception.
	 */
	public static ExtendedRecord getProductDetail(String productId, String userId,
			Context context) throws JSONException {
		ExtendedRecord backData = null;
		String returnString = WebServiceApi.getProductValues(productId,context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("ok")   ) {   // 根据返回码，判断业务。
		
				JSONObject    	dataObject = jsonObject.getJSONObject("Data");
				backData = new ExtendedRecord(); 
				
				// Only eight fields are set: picture, title, comments, volume, price, product id,
				// promotion price and likes. Item id, seller and coupon fields, which
				// getProductInfo fills, stay at their initial values on this record.
				backData.setPicUrl(dataObject.getString("Pic_Url"));
				backData.setTitle(dataObject.getString("Title"));
				backData.setComments(dataObject.getString("Comments"));
				backData.setVolume(dataObject.getString("Volume"));
				backData.setPrice(dataObject.getString("Price"));
				backData.setProductId(dataObject.getString("ProductId"));
				backData.setPromotionPrice(dataObject.getString("Promotion_Price"));
				backData.setLikes(dataObject.getString("Likes"));

			}
		}
		return backData;
	}
			
	/**
	 * Builds one TodayItem per Data entry from the today-list request, keeping the server's order.
	 * For example, three Data objects give a three-element list in the same order. Item_iid feeds
	 * itemId, and the Coupon_Price, Coupon_Rate and Coupon_EndTime keys feed the coupon fields.
	 * Null means the reply was screened out or Msg was not "OK"; an empty list means a successful
	 * reply with no entries.
	 */
	public static List getTodayProducts(String sid, String typeindex, String userId,Context context) throws JSONException {
		List todayProducts = null;
		String returnString = WebServiceApi.getTodayList(sid, typeindex, userId,context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			// Ret and ErrorCode must be present. A reply missing either key throws here, before
			// Msg is even checked.
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				todayProducts = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final TodayItem todayProductItem = new TodayItem(); 
					
					todayProductItem.setLikes(item.getString("Likes"));
					todayProductItem.setHeight(item.getString("Height"));
					todayProductItem.setWidth(item.getString("Width"));
					todayProductItem.setTodayId(item.getString("TodayId"));
					todayProductItem.setClassId(item.getString("ClassId"));
					todayProductItem.setProductId(item.getString("ProductId"));
					todayProductItem.setItemId(item.getString("Item_iid"));
					
					todayProductItem.setTitle(item.getString("Title"));
					todayProductItem.setPicUrl(item.getString("Pic_Url"));
					todayProductItem.setPrice(item.getString("Price"));
					todayProductItem.setVolume(item.getString("Volume"));
					todayProductItem.setCouponPrice(item.getString("Coupon_Price"));
					todayProductItem.setCouponRate(item.getString("Coupon_Rate"));
					todayProductItem.setIndexValue(item.getString("IndexValue"));
					
					todayProductItem.setCouponEndTime(item.getString("Coupon_EndTime"));
					try {
						todayProducts.add(todayProductItem);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}
		return todayProducts;
	}
	

	/**
	 * Reads the top list into ProductItem objects, one per Data entry. Unlike getTodayProducts,
	 * entries carry TopId instead of TodayId, and add AddTime, Status and PubTime, while the
	 * coupon keys are absent. albumMode, topType, sid and userId go unchanged to getTopList.
	 * Returns null on a screened-out reply or a Msg other than "OK".
	 */
	public static List getProductList(String albumMode, String topType, String sid, String userId, Context context) throws JSONException {
		List productList = null;
		String returnString = WebServiceApi.getTopList(albumMode,topType,sid, userId,context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				productList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final ProductItem todayProductItem = new ProductItem(); 
					
					todayProductItem.setLikes(item.getString("Likes"));
					todayProductItem.setHeight(item.getString("Height"));
					todayProductItem.setWidth(item.getString("Width"));
					todayProductItem.setTopId(item.getString("TopId"));
					todayProductItem.setClassId(item.getString("ClassId"));
					todayProductItem.setProductId(item.getString("ProductId"));
					todayProductItem.setItemId(item.getString("Item_iid"));
					todayProductItem.setTitle(item.getString("Title"));
					todayProductItem.setPicUrl(item.getString("Pic_Url"));
					todayProductItem.setPrice(item.getString("Price"));
					todayProductItem.setVolume(item.getString("Volume"));
					todayProductItem.setAddTime(item.getString("AddTime"));
					todayProductItem.setIndexValue(item.getString("IndexValue"));
					todayProductItem.setStatus(item.getString("Status"));
					todayProductItem.setPubTime(item.getString("PubTime"));
					

					try {
						productList.add(todayProductItem);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}
		return productList;
	}


	/**
	 * Parses the same per-item keys as getProductList, but from the getMeiMeiList request and
	 * without a user id. Before the reply keys are copied, the record's eight slot fields are
	 * preset: slot1 to the number 1 and the others to empty strings, because this reply supplies
	 * none of them. Null follows the same rule as getProductList.
	 */
	public static List getProductListPage(String albumMode, String topType, String sid, Context context) throws JSONException {
		List productList = null;
		String returnString = WebServiceApi.getMeiMeiList(albumMode,topType,sid,context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				productList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final ProductItem todayProductItem = new ProductItem(); 
					
					todayProductItem.setSlot1(1);
					todayProductItem.setSlot2("");
					todayProductItem.setSlot3("");
					todayProductItem.setSlot4("");
					todayProductItem.setSlot5("");
					todayProductItem.setSlot6("");
					todayProductItem.setSlot8("");
					todayProductItem.setSlot7("");
					
					todayProductItem.setLikes(item.getString("Likes"));
					todayProductItem.setHeight(item.getString("Height"));
					todayProductItem.setWidth(item.getString("Width"));
					todayProductItem.setTopId(item.getString("TopId"));
					todayProductItem.setClassId(item.getString("ClassId"));
					todayProductItem.setProductId(item.getString("ProductId"));
					todayProductItem.setItemId(item.getString("Item_iid"));
					todayProductItem.setTitle(item.getString("Title"));
					todayProductItem.setPicUrl(item.getString("Pic_Url"));
					todayProductItem.setPrice(item.getString("Price"));
					todayProductItem.setVolume(item.getString("Volume"));
					todayProductItem.setAddTime(item.getString("AddTime"));
					todayProductItem.setIndexValue(item.getString("IndexValue"));
					todayProductItem.setStatus(item.getString("Status"));
					todayProductItem.setPubTime(item.getString("PubTime"));
					

					try {
						productList.add(todayProductItem);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}
		return productList;
	}


	/**
	 * Maps each Data entry to a ShopItem whose id comes from the Id key. getShopsByUser fills the
	 * same type from a different reply, where the id comes from ShopId and more fields are set.
	 * This method returns null on a screened-out reply or a Msg other than "OK". A successful
	 * reply keeps the server's shop order.
	 */
	public static List getShopList(String sid, String category, String userId, Context context) throws JSONException {
		List shopList = null;
		String returnString = WebServiceApi.getShopList(sid, category, userId,context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				shopList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final ShopItem shopItem = new ShopItem(); 
					
					shopItem.setId(item.getString("Id"));
					shopItem.setTitle(item.getString("Title"));
					shopItem.setNick(item.getString("Nick"));
					shopItem.setClickUrl(item.getString("ClickUrl"));
					shopItem.setSellerCreditScore(item.getString("Seller_Credit_Score"));
					shopItem.setShopType(item.getString("Shop_Type"));
					shopItem.setPicPath(item.getString("Pic_Path"));
					shopItem.setIndexValue(item.getString("IndexValue"));
					shopItem.setAddTime(item.getString("AddTime"));
					shopItem.setSid(item.getString("Sid"));
					shopItem.setAddress(item.getString("Address"));

					try {
						shopList.add(shopItem);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}
		return shopList;
	}
	
	/**
	 * Reads products from the searchProductByKey request. Unlike the other list readers, a parsed
	 * reply whose Msg is not "OK" does not give null; it gives a one-element list whose only
	 * ExtendedRecord has title "2" and nothing else set. A caller therefore sees three outcomes:
	 * null for an empty or NO_NETWORK reply, that marker list for a refused request, and real
	 * records otherwise. An empty Data array in a good reply gives an empty list, not the marker.
	 */
	public static List getFavoriteProducts(String sid, String accountNo, String typeindex, String userId, Context context) throws JSONException {
		List productList = null;
		String returnString = WebServiceApi.searchProductByKey(sid, accountNo,typeindex,userId,context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				productList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final ExtendedRecord todayProductItem = new ExtendedRecord(); 
					 
						// Entries fill the listing, seller, status and coupon fields. Unlike
						// getShopRecords, this method does not read Promotion_Price, so that field
						// stays unset on these records.
						todayProductItem.setIndexValue(item.getString("IndexValue"));
					
						todayProductItem.setLikes(item.getString("Likes"));
						todayProductItem.setHeight(item.getString("Height"));
						todayProductItem.setWidth(item.getString("Width"));
						todayProductItem.setProductId(item.getString("ProductId"));
						todayProductItem.setItemId(item.getString("Item_iid"));
						todayProductItem.setTitle(item.getString("Title"));
						todayProductItem.setPrice(item.getString("Price"));
						todayProductItem.setPicUrl(item.getString("Pic_Url"));
						todayProductItem.setApproveStatus(item.getString("Approve_Status"));
						todayProductItem.setDelistTime(item.getString("Delist_Time"));
						todayProductItem.setNum(item.getString("Num"));
						todayProductItem.setNick(item.getString("Nick"));
						todayProductItem.setSellerCreditScore(item.getString("Seller_Credit_Score"));
						todayProductItem.setVolume(item.getString("Volume"));
						todayProductItem.setComments(item.getString("Comments"));
						todayProductItem.setCouponEndTime(item.getString("Coupon_EndTime"));
						todayProductItem.setCouponRate(item.getString("Coupon_Rate"));
						todayProductItem.setLastTime(item.getString("LastTime"));

					try {
						productList.add(todayProductItem);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}else {
				
				// This is the refusal marker described above. Callers compare the first record's
				// title with "2" to tell this case apart from a list of real products.
				ExtendedRecord todayProductItem1 = new ExtendedRecord(); 
				todayProductItem1.setTitle("2");
				productList = new ArrayList();
				productList.add(todayProductItem1);
				
			}
		}
		return productList;
	}
	
	/**
	 * Reports the outcome of the logAction request as a one-character code instead of parsed data.
	 * The codes are "0" when the reply matches the empty string, "1" when it matches NO_NETWORK,
	 * "2" when Msg is "OK" and "4" for any other Msg. "3" is never produced here. A reply that is
	 * not JSON, or that lacks Ret, ErrorCode or Msg, throws JSONException instead of returning a
	 * code.
	 */
	public static String getResultCode (String sid, String published, String status,String serachType, Context context) throws JSONException {
		String backData = null;
		String returnString = WebServiceApi.logAction(sid, published, status,serachType,context);
		if (returnString == "") {  //网络为空
			// Every branch assigns backData, so the initial null never reaches the caller. The
			// method either returns one of the four codes or throws.
			backData = "0"; 	
		}else if (returnString == NO_NETWORK) {  //网络异常
			backData = "1"; 

		}else{
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				backData = "2";

			}else{
				backData = "4";
			}  

		}

		return backData;
	}
	
	/**
	 * Sends a like or unlike through doLike, passing userId, topicId, status, topId and accountNo
	 * unchanged. It returns the same codes as getResultCode: "0" for an empty reply, "1" for
	 * NO_NETWORK, "2" when Msg is "OK" and "4" otherwise. Nothing in the reply beyond Msg is used,
	 * so no updated like count reaches the caller.
	 */
	public static String getStatusCode (String userId, String topicId, String status,String topId, String accountNo, Context context) throws JSONException {
		String backData = null;
		String returnString = WebServiceApi.doLike(userId, topicId, status,topId, accountNo,context);
		if (returnString == "") {  //网络为空
			backData = "0"; 	
		}else if (returnString == NO_NETWORK) {  //网络异常
			backData = "1"; 

		}else{
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				backData = "2";

			}else{
				backData = "4";
			}  

		}

		return backData;
	}
	
	/**
	 * Uses the same status codes as getResultCode, for the drawLuckyLots request.
	 */
	public static String getStatusText (String ids, String status,String msg, Context context) throws JSONException {
		// backData starts as null, but each of the three branches below assigns it. The method
		// therefore returns "0", "1", "2" or "4", or throws JSONException on a malformed reply.
		String backData = null;
		String returnString = WebServiceApi.drawLuckyLots(ids, status,msg,context);
		if (returnString == "") {  //网络为空
			backData = "0"; 	
		}else if (returnString == NO_NETWORK) {  //网络异常
			backData = "1"; 

		}else{
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				backData = "2";

			}else{
				backData = "4";
			}  

		}

		return backData;
	}
	
	/**
	 * Logs in with the device identifiers and app version. It returns a UserInfo holding UserId,
	 * Sid, MMNumber and noZhongjiang from Data. It returns null when the reply is empty or
	 * NO_NETWORK, or when Msg is not "OK". Unlike most methods here, this one compares the reply
	 * against "" and NO_NETWORK by content with equals.
	 */
	public static UserInfo login(String deviceToken, String deviceId, String globalDeviceId, String pushToken, String versionCode,String versionName, Context context) throws JSONException {
		UserInfo backData = null;
		// The three Log.e calls use these values as the log message, and Log.e throws when that
		// message is null. globalDeviceId, deviceId and versionCode must therefore be non-null
		// before the request is even attempted.
		Log.e("GlobalDeviceId", globalDeviceId);
		Log.e("DeviceId", deviceId);
		Log.e("版本", versionCode);
		String returnString = WebServiceApi.userLogin(deviceToken, deviceId,globalDeviceId,pushToken,versionCode,versionName,context);
		if (!returnString.equals("")
				&& !returnString.equals(NO_NETWORK)) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {
		
				backData = new UserInfo();
				JSONObject    	dataObject = jsonObject.getJSONObject("Data");
				backData.setUserId(dataObject.getString("UserId"));
				backData.setSid(dataObject.getString("Sid"));
				backData.setMMNumber(dataObject.getString("MMNumber"));
				backData.setNoZhongjiang(dataObject.getString("noZhongjiang"));
				 
			}
		}
		return backData;
	}
	 
	/**
	 * Returns null without any request when userId is null or "0", so callers can pass an unset id
	 * safely. Otherwise the reply needs Msg "OK" and a Ret other than "-1". The Data keys are then
	 * spread over ProductDetail's numbered slots. ErrorCode must be present in the reply even
	 * though its value is never tested.
	 */
	public static ProductDetail getUserScoreInfo(String userId, String versionId, Context context) throws JSONException {
		ProductDetail backData = null;
		if (userId != null && !userId.equals("0")) {
				
			String returnString = WebServiceApi.getUserScores(userId,versionId,context);
			if (!returnString.equals("")
					&& !returnString.equals(NO_NETWORK)) {  //网络异常
				JSONObject jsonObject = new JSONObject(returnString.toString());
				final String Ret = jsonObject.getString("Ret");
				final String ErrorCode = jsonObject.getString("ErrorCode");
				final String Msg = jsonObject.getString("Msg");
				// Both tests must pass. For example, Msg "OK" with Ret "0" fills the record, while
				// Msg "OK" with Ret "-1" returns null, the same result as a network failure.
				if (Msg.equals("OK") && !Ret.equals("-1")) {   // 根据返回码，判断业务。
					backData = new ProductDetail();
					final JSONObject dataObject = jsonObject.getJSONObject("Data");

					// Slot mapping: slot1 UserId, slot2 Scores, slot3 UserNick, slot4 TodayShares,
					// slot5 ShareDate, slot6 UserAvatar, slot7 AddWeiboFlag, slot8 BindWeiboFlag,
					// slot9 AddWeixinFlag, slot10 UserInfoFlag, slot11 UserLevel and slot12
					// TotalScores. getUserScore fills slots 1, 2, 8 and 12 from the same keys.
					backData.setSlot1(dataObject.getString("UserId"));
					backData.setSlot4(dataObject.getString("TodayShares"));
					backData.setSlot5(dataObject.getString("ShareDate"));
					backData.setSlot7(dataObject.getString("AddWeiboFlag"));
					backData.setSlot9(dataObject.getString("AddWeixinFlag"));
					backData.setSlot10(dataObject.getString("UserInfoFlag"));

					backData.setSlot12(dataObject.getString("TotalScores"));
					backData.setSlot2(dataObject.getString("Scores"));

					backData.setSlot11(dataObject.getString("UserLevel"));
					backData.setSlot3(dataObject.getString("UserNick"));
					backData.setSlot6(dataObject.getString("UserAvatar"));
					backData.setSlot8(dataObject.getString("BindWeiboFlag"));

				}
			}
		}
		return backData;
	}

	/**
	 * Reads the same getUserScores reply as getUserScoreInfo, with the same null-or-"0" guard and
	 * the same Msg and Ret tests, but fills only four slots. Slots 3 to 7 and 9 to 11 therefore
	 * stay unset. ErrorCode is not read here, so a reply without it still parses.
	 */
	public static ProductDetail getUserScore(String userId, String versionId, Context context) throws JSONException {
		ProductDetail backData = null;
		if (userId != null && !userId.equals("0")) {
				
			String returnString = WebServiceApi.getUserScores(userId,versionId,context);
			if (!returnString.equals("")
					&& !returnString.equals(NO_NETWORK)) {  //网络异常
				JSONObject jsonObject = new JSONObject(returnString.toString());
				final String Ret = jsonObject.getString("Ret");
				final String Msg = jsonObject.getString("Msg");
				if (Msg.equals("OK") && !Ret.equals("-1")) {   // 根据返回码，判断业务。
					backData = new ProductDetail();
					final JSONObject dataObject = jsonObject.getJSONObject("Data");
					backData.setSlot1(dataObject.getString("UserId"));
					backData.setSlot12(dataObject.getString("TotalScores"));
					backData.setSlot2(dataObject.getString("Scores"));
					backData.setSlot8(dataObject.getString("BindWeiboFlag"));

				}
			}
		}
		return backData;
	}	
	

	/**
	 * Reads the score settings into a ScoreConfig, keeping every value as a string exactly as
	 * sent. This includes the two scale values, the show flags and the six LScore entries. No id
	 * guard applies, so the request is made for any userId. Null when the reply is empty or
	 * NO_NETWORK, or when Msg is not "OK". Any key missing from Data throws, so the whole set must
	 * be present.
	 */
	public static ScoreConfig getScoreConfig(String userId, String versionId, Context context) throws JSONException {
		ScoreConfig backData = null;
		String returnString = WebServiceApi.getSystemInfo(userId,versionId,context);
		if (!returnString.equals("")
				&& !returnString.equals(NO_NETWORK)) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK") ) {   // 根据返回码，判断业务。
				backData = new ScoreConfig();
				final JSONObject dataObject = jsonObject.getJSONObject("Data");

				backData.setLotUsedScores(dataObject.getString("LotUsedScores"));
				backData.setDailyAddScore(dataObject.getString("DailyAddScore"));
				backData.setThreeDaysAddScore(dataObject.getString("ThreeDaysAddScore"));

				backData.setOnlyWeiXin(dataObject.getString("OnlyWeiXin"));
				backData.setShowAd(dataObject.getString("ShowAd"));

				backData.setRecommendScore(dataObject.getString("RecommendScore"));
				backData.setShareProductScore(dataObject.getString("ShareProductScore"));
				backData.setShareNewsScore(dataObject.getString("ShareNewsScore"));
				backData.setMaxShareScoreDaily(dataObject.getString("MaxShareScoreDaily"));
				backData.setAddWeiboScore(dataObject.getString("AddWeiboScore"));
				backData.setAddWeixinScore(dataObject.getString("AddWeixinScore"));
				backData.setUserInfoScore(dataObject.getString("UserInfoScore"));

				backData.setBindWeiboScore(dataObject.getString("BindWeiboScore"));

				backData.setAlipayScale(dataObject.getString("AlipayScale"));
				backData.setPhoneScale(dataObject.getString("PhoneScale"));

				backData.setShowAlipay(dataObject.getString("ShowAlipay"));

				backData.setAndroidPJ(dataObject.getString("AndroidPJ"));
				backData.setLScore1(dataObject.getString("LScore1"));
				backData.setLScore2(dataObject.getString("LScore2"));
				backData.setLScore3(dataObject.getString("LScore3"));
				backData.setLScore4(dataObject.getString("LScore4"));
				backData.setLScore5(dataObject.getString("LScore5"));
				backData.setLScore6(dataObject.getString("LScore6"));

			}
		}
		return backData;
	}
	

	/**
	 * Performs the daily sign-in request and returns its outcome in a DailyScore. Data carries its
	 * own Ret, separate from the top-level one, and that inner value is the one the record
	 * receives. Callers must therefore inspect it, together with AddScore, Scores and
	 * ThreeDaysAddScore, to learn what the sign-in did.
	 */
	public static DailyScore getDailyScore(String userId, String versionId, Context context) throws JSONException {
		DailyScore backData = null;
		String returnString = WebServiceApi.dailySign(userId,versionId,context);
		if (!returnString.equals("")
				&& !returnString.equals(NO_NETWORK)) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK") ) {   // 根据返回码，判断业务。
				backData = new DailyScore();
				final JSONObject dataObject = jsonObject.getJSONObject("Data");
				// This is Data's Ret, not the top-level one; the top level is only checked through
				// Msg.
				backData.setRet(dataObject.getString("Ret"));
				backData.setAddScore(dataObject.getString("AddScore"));
				backData.setScores(dataObject.getString("Scores"));
				backData.setThreeDaysAddScore(dataObject.getString("ThreeDaysAddScore"));
				
			}
		}
		return backData;
	}
	
	
	/**
	 * Lists the default images for an ad position as ImageItem objects. Here the picture key is
	 * PicUrl, not the Pic_Url used by most replies in this class. Alpha is kept as a string. Null
	 * when the reply is screened out or Msg is not "OK".
	 */
	public static List getBanners(String adPosition, String sid, String status, Context context) throws JSONException {
		List BannerList = null;
		String returnString = WebServiceApi.getDefaultImages(adPosition, sid, status,context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				BannerList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final ImageItem bannerItem = new ImageItem(); 
					
					bannerItem.setId(item.getString("Id"));
					bannerItem.setImageType(item.getString("ImageType"));
					bannerItem.setPicUrl(item.getString("PicUrl"));
					bannerItem.setTitle(item.getString("Title"));
					bannerItem.setAlpha(item.getString("Alpha"));
					bannerItem.setAddTime(item.getString("AddTime"));
					

					try {
						BannerList.add(bannerItem);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}
		return BannerList;
	}
	

	/**
	 * Returns "0" for an empty reply, "1" for NO_NETWORK and "4" when Msg is not "OK". Otherwise
	 * it returns the account and the name joined by a semicolon. The success form always contains
	 * ";", for example account x and name y give "x;y", and that is how a caller tells it apart
	 * from the one-character codes.
	 */
	public static String getAlipayAccount(String sid, String userId, Context context) throws JSONException {
		String backData = null;
		String returnString = WebServiceApi.getAlipayAccount(sid, userId, context);
		if (returnString .equals("")) {  //网络为空
			backData = "0"; 	
		}else if (returnString.equals(NO_NETWORK)) {  //网络异常
			backData = "1"; 

		}else{
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。
 
				final JSONObject dataObject = jsonObject.getJSONObject("Data");
				// Splitting the result on the first semicolon recovers the two parts only when the
				// account itself contains no ";".
				backData = dataObject.getString("AlipayAccount") +";"+dataObject.getString("AlipayName");

			}else {
				backData = "4";
			}			
		}
	
		return backData;
	}
	
	/**
	 * Sends the getPhone request for an order number and state, and returns the Data value as a
	 * string when Msg is "OK". The failure codes are "0" for an empty reply, "1" for NO_NETWORK
	 * and "4" for any other Msg. A Data value that is itself "0", "1" or "4" looks the same as
	 * those codes to the caller.
	 */
	public static String getDataMessage(String orderNo, String state, Context context) throws JSONException {
		String backData = null;
		String returnString = WebServiceApi.getPhone(orderNo, state, context);
		if (returnString .equals("")) {  //网络为空
			backData = "0"; 	
		}else if (returnString.equals(NO_NETWORK)) {  //网络异常
			backData = "1"; 

		}else{
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。
 
				// getString turns a non-string Data into its text form, so a numeric Data such as
				// 5 comes back as "5".
				backData = jsonObject.getString("Data");

			}else {
				backData = "4";
			}			
		}
	
		return backData;
	}

	/**
	 * Same codes as getDataMessage, for the requestAlipayTransfer request, except "3" for an empty reply (a failed submit).
	 */
	public static String getDataField(String userId, String title, String deviceType, String deviceToken, String versionCode, String globalDeviceId, Context context) throws JSONException {
		// On success, the Data string is returned unchanged. A caller must therefore test for "1",
		// "3" and "4" before treating the result as data.
		String backData = null;
		String returnString = WebServiceApi.requestAlipayTransfer(userId, title, deviceType, deviceToken,versionCode, globalDeviceId,context);
		if (returnString .equals("")) {  //网络为空
			backData = "3"; 	
		}else if (returnString.equals(NO_NETWORK)) {  //网络异常
			backData = "1"; 

		}else{
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。
 
				backData = jsonObject.getString("Data");

			}else {
				backData = "4";
			}			
		}
	
		return backData;
	}

	/**
	 * Same codes as getDataMessage, for the requestPhoneTopUp request, except "3" for an empty reply (a failed submit).
	 */
	public static String getDataFieldShort(String userId, String topicId, String pageIndex, String deviceToken, String versionCode, Context context) throws JSONException {
		// userId, topicId, pageIndex, deviceToken and versionCode go unchanged to
		// requestPhoneTopUp. The result follows the same rule as getDataField: Data on "OK",
		// otherwise "1", "3" or "4".
		String backData = null;
		String returnString = WebServiceApi.requestPhoneTopUp(userId, topicId,pageIndex,deviceToken,versionCode,context);
		if (returnString .equals("")) {  //网络为空
			backData = "3"; 	
		}else if (returnString.equals(NO_NETWORK)) {  //网络异常
			backData = "1"; 

		}else{
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。
 
				backData = jsonObject.getString("Data");

			}else {
				backData = "4";
			}			
		}
	
		return backData;
	}
	

	/**
	 * Submits getScoreLot and returns a ScoreResult for every parsed reply, not only successful
	 * ones. Null comes back only for an empty or NO_NETWORK reply. On Msg "OK" the record keeps
	 * Data's own Ret. On any other Msg, Ret is forced to "0" while Scores still comes from Data.
	 */
	public static ScoreResult getScoreResult(String shops, String handleFlag, Context context) throws JSONException {
		ScoreResult scoreResult = null;
		String returnString = WebServiceApi.getScoreLot(shops, handleFlag, context);
		if (!returnString.equals("")
				&& !returnString.equals(NO_NETWORK)) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			// Data is read before Msg is tested, so even a refused reply must carry a Data object
			// with Scores. Without it, getJSONObject or getString throws and no ScoreResult is
			// returned.
			final JSONObject dataObject = jsonObject.getJSONObject("Data");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。
				scoreResult = new ScoreResult();		
				scoreResult.setRet(dataObject.getString("Ret"));
				scoreResult.setScores(dataObject.getString("Scores"));
			}else {
				scoreResult = new ScoreResult();		
				scoreResult.setRet("0");
				scoreResult.setScores(dataObject.getString("Scores"));
			}			
		}

		return scoreResult;
	}
	
	/**
	 * Requests added score for a shared item and returns Data as a string when Msg is "OK". Every
	 * failure, whether an empty reply, NO_NETWORK or another Msg, collapses to the empty string.
	 * Callers therefore only learn success, with its Data, or not.
	 */
	public static String getDataValue(String userId, String title, String info, String picUrl,String pic1Url, String channel,String deviceToken, Context context) throws JSONException {
		String backData = "";
		String returnString = WebServiceApi.requestAddScore(userId, title, info, picUrl,pic1Url,channel,deviceToken,context);
		if (returnString .equals("")) {  //网络为空
			backData = "";	
		}else if (returnString.equals(NO_NETWORK)) {  //网络异常
			backData = ""; 

		}else{
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。
 
				backData = jsonObject.getString("Data");

			}else {
				backData = "";
			}			
		}
	
		return backData;
	}
	

	/**
	 * The request here is getUserScoreChange, and each Data entry becomes an MbItem carrying
	 * ActionType, ActionName, PreBalance, CurrValue, Info and AddTime, plus IndexValue. The album
	 * naming of the method and list does not match this content. Null when the reply is screened
	 * out or Msg is not "OK".
	 */
	public static List getAlbumsByType(String sid, String type, String page, String status , String userId, String versionCode, Context context) throws JSONException {
		List AlbumList = null;
		String returnString = WebServiceApi.getUserScoreChange(sid, type , page , status, userId,versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				AlbumList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final MbItem AlbumItem = new MbItem(); 
					 
					AlbumItem.setIndexValue(item.getString("IndexValue"));
					AlbumItem.setActionType(item.getString("ActionType"));
					AlbumItem.setActionName(item.getString("ActionName"));
					AlbumItem.setPreBalance(item.getString("PreBalance"));
					// Writes each PreBalance to the error log, once per entry, so a page of twenty
					// entries adds twenty log lines.
					Log.e("总额", item.getString("PreBalance"));
					AlbumItem.setCurrValue(item.getString("CurrValue"));
					AlbumItem.setInfo(item.getString("Info"));
					AlbumItem.setAddTime(item.getString("AddTime"));

					try {
						AlbumList.add(AlbumItem);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}
		return AlbumList;
	}	
	
	
	/**
	 * Reads the ad list into PartRecord objects whose numbered parts hold, in order, AdId, Title,
	 * Pic, Url, Status, AddTime and ClickCount. So part1 is the id and part7 the click count. No
	 * request argument is needed beyond the Context.
	 */
	public static List getAdList(Context context) throws JSONException {
		List partList = null;
		String returnString = WebServiceApi.getAdsList(context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				partList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final PartRecord partRecord = new PartRecord();
					
					partRecord.setPart1(item.getString("AdId"));
					partRecord.setPart2(item.getString("Title"));
					partRecord.setPart3(item.getString("Pic"));
					partRecord.setPart4(item.getString("Url"));
					partRecord.setPart5(item.getString("Status"));
					partRecord.setPart6(item.getString("AddTime"));
					partRecord.setPart7(item.getString("ClickCount"));

					try {
						partList.add(partRecord);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}
		return partList;
	}

	/**
	 * Builds the home layout. Each Data entry is one template row holding a ModelRows header and
	 * three pieces, Piece1 to Piece3, and a separate Values array supplies product cards. Msg must
	 * be lower-case "ok". All three pieces are required in every row: a row missing any of them
	 * throws, and no HomeData is returned at all.
	 */
	public static HomeData getHomeData(String adtype, Context context) throws JSONException {
		HomeData backData = null;
		String returnString = WebServiceApi.getTopicRows(adtype,context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("ok")   ) {   // 根据返回码，判断业务。
				backData = new HomeData(); 
				List rowList = new ArrayList();
				List valueList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final TemplateRow tripBundle = new TemplateRow();
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					
					final SlotRecord header = new SlotRecord(); 
					// Header slots: slot1 ModelRowId, slot2 TopicId, slot3 RowIndex, slot4
					// RowType, slot5 Height, slots 6 to 8 V1 to V3, and slots 9 to 11 P1 to P3.
					// getTopicDetail fills its row headers with exactly this mapping.
					final JSONObject dataObject = item.getJSONObject("ModelRows");
					
					header.setSlot1(dataObject.getString("ModelRowId"));
					header.setSlot2(dataObject.getString("TopicId"));
					header.setSlot3(dataObject.getString("RowIndex"));
					header.setSlot4(dataObject.getString("RowType"));
					header.setSlot5(dataObject.getString("Height"));
					header.setSlot6(dataObject.getString("V1"));
					header.setSlot7(dataObject.getString("V2"));
					header.setSlot8(dataObject.getString("V3"));
					
					header.setSlot9(dataObject.getString("P1"));
					header.setSlot10(dataObject.getString("P2"));
					header.setSlot11(dataObject.getString("P3"));
					
					tripBundle.setHeader(header)	;
					
					final TemplatePiece firstLeg = new TemplatePiece();
					final JSONObject dataObject1 = item.getJSONObject("Piece1");
					// Piece keys go into the TemplatePiece fields of the same names (Item_iid to
					// itemId, Pic_Url to picUrl, Ad_Url to adUrl).
					firstLeg.setPieceId(dataObject1.getString("PieceId"));
					firstLeg.setTopicId(dataObject1.getString("TopicId"));
					firstLeg.setShowType(dataObject1.getString("ShowType"));
					firstLeg.setProductId(dataObject1.getString("ProductId"));
					firstLeg.setItemId(dataObject1.getString("Item_iid"));
					firstLeg.setTitle(dataObject1.getString("Title"));
					firstLeg.setPicUrl(dataObject1.getString("Pic_Url"));
					firstLeg.setPrice(dataObject1.getString("Price"));
					firstLeg.setAdUrl(dataObject1.getString("Ad_Url"));
					tripBundle.setFirstPiece(firstLeg)	;

					final TemplatePiece secondLeg = new TemplatePiece();
					final JSONObject dataObject2 = item.getJSONObject("Piece2");
					secondLeg.setPieceId(dataObject2.getString("PieceId"));
					secondLeg.setTopicId(dataObject2.getString("TopicId"));
					secondLeg.setShowType(dataObject2.getString("ShowType"));
					secondLeg.setProductId(dataObject2.getString("ProductId"));
					secondLeg.setItemId(dataObject2.getString("Item_iid"));
					secondLeg.setTitle(dataObject2.getString("Title"));
					secondLeg.setPicUrl(dataObject2.getString("Pic_Url"));
					secondLeg.setPrice(dataObject2.getString("Price"));
					secondLeg.setAdUrl(dataObject2.getString("Ad_Url"));
					tripBundle.setSecondPiece(secondLeg)	;

					final TemplatePiece thirdLeg = new TemplatePiece();
					final JSONObject dataObject3 = item.getJSONObject("Piece3");
					thirdLeg.setPieceId(dataObject3.getString("PieceId"));
					thirdLeg.setTopicId(dataObject3.getString("TopicId"));
					thirdLeg.setShowType(dataObject3.getString("ShowType"));
					thirdLeg.setProductId(dataObject3.getString("ProductId"));
					thirdLeg.setItemId(dataObject3.getString("Item_iid"));
					thirdLeg.setTitle(dataObject3.getString("Title"));
					thirdLeg.setPicUrl(dataObject3.getString("Pic_Url"));
					thirdLeg.setPrice(dataObject3.getString("Price"));
					thirdLeg.setAdUrl(dataObject3.getString("Ad_Url"));
					tripBundle.setThirdPiece(thirdLeg)	;
					
					try {
						rowList.add(tripBundle);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				
				// Values is read from the top level of the reply, beside Data. getTopicDetail, by
				// contrast, finds its Values array inside Data.
				JSONArray values = jsonObject.getJSONArray("Values");
				int numberOfItems2 = values.length();
				for (int i = 0; i < numberOfItems2; ++i) {
					 
					final ShortSlotRecord valueItem = new ShortSlotRecord();
					final JSONObject item = (JSONObject) values.opt(i);

					// Value slots: slot1 Pic_Url, slot2 Title, slot3 Likes, slot4 Promotion_Price,
					// slot5 ProductId, slot6 Price, slot7 Volume and slot8 Comments.
					// getTopicDetail uses the same mapping.
					valueItem.setSlot1(item.getString("Pic_Url"));
					valueItem.setSlot2(item.getString("Title"));
					valueItem.setSlot3(item.getString("Likes"));
					valueItem.setSlot4(item.getString("Promotion_Price"));
					valueItem.setSlot5(item.getString("ProductId"));
					valueItem.setSlot6(item.getString("Price"));
					valueItem.setSlot7(item.getString("Volume"));
					valueItem.setSlot8(item.getString("Comments"));

					try {
						valueList.add(valueItem);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				
				// Both lists are attached only after both arrays have parsed. A returned HomeData
				// therefore always holds both lists, each possibly empty.
				backData.setRows(rowList);
				backData.setValues(valueList);

			}
		}
		return backData;
	}
	
	/**
	 * Assembles the full product page from one reply. Data.Info becomes an OrderDetail, Data.Shop
	 * becomes a ShopInfo, and the CommentsList, ProductImagesList and DetailImagesList arrays
	 * become three lists. All five parts must be present, since getJSONObject and getJSONArray
	 * throw on a missing key. Msg must be "OK".
	 */
	public static ProductDetailData getProductDetailData(String userId, String accountNo, String productId,
			Context context) throws JSONException {
		ProductDetailData backData = null;
		String returnString = WebServiceApi.getAllProductInfo(userId,accountNo,productId,context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。
				backData = new ProductDetailData(); 
				// shopItem and detailItem are created before parsing and attached in any case, so
				// a returned ProductDetailData always carries a non-null info and shop.
				final ShopInfo shopItem = new ShopInfo();
				final OrderDetail detailItem = new OrderDetail();
				List CommentsList = new ArrayList();
				List ProductImagesList = new ArrayList();
				List DetailImagesList = new ArrayList();
				
				final JSONObject dataObject = jsonObject.getJSONObject("Data");

				final JSONObject infoObject = dataObject.getJSONObject("Info");
				 if (infoObject !=null) {
						detailItem.setLikes(infoObject.getString("Likes"));
						detailItem.setTitle(infoObject.getString("Title"));
						detailItem.setPicUrl(infoObject.getString("Pic_Url"));
						detailItem.setOldPrice(infoObject.getString("Old_Price"));
						detailItem.setPrice(infoObject.getString("Price"));
						detailItem.setProductId(infoObject.getString("ProductId"));
						detailItem.setIndexValue(infoObject.getString("IndexValue"));
						detailItem.setVolume(infoObject.getString("Volume"));
						detailItem.setComments(infoObject.getString("Comments"));
						 
					}
				 backData.setInfo(detailItem);
				
				final JSONObject ShopInfoObject = dataObject.getJSONObject("Shop");
				if (ShopInfoObject !=null) {
					shopItem.setNick(ShopInfoObject.getString("Nick"));
					shopItem.setShopId(ShopInfoObject.getString("ShopId"));
					shopItem.setSid(ShopInfoObject.getString("Sid"));
					shopItem.setPicPath(ShopInfoObject.getString("Pic_Path"));
					shopItem.setClickUrl(ShopInfoObject.getString("ClickUrl"));
					shopItem.setAddress(ShopInfoObject.getString("Address"));
					shopItem.setSellerCreditScore(ShopInfoObject.getString("Seller_Credit_Score"));
					shopItem.setItemScore(ShopInfoObject.getString("ItemScore"));
					shopItem.setServiceScore(ShopInfoObject.getString("Service_Score"));
					shopItem.setDeliveryScore(ShopInfoObject.getString("Delivery_Score"));
					shopItem.setIsTmall(ShopInfoObject.getString("IsTmall"));
					shopItem.setServiceScore2(ShopInfoObject.getString("Service_Score2"));
					shopItem.setDeliveryScore2(ShopInfoObject.getString("Delivery_Score2"));
					shopItem.setItemScore2(ShopInfoObject.getString("ItemScore2"));
				}
				backData.setShop(shopItem);
				
				// Comments keep the server's order and carry only ProductId, Comment, UserName and
				// AddTime.
				JSONArray jsonArray1 = dataObject.getJSONArray("CommentsList");
				int numberOfItems1 = jsonArray1.length();
				for (int i = 0; i < numberOfItems1; ++i) {
					final ProductComment CommentsItem = new ProductComment(); 
					final JSONObject item1 = (JSONObject) jsonArray1.opt(i);
					
					CommentsItem.setProductId(item1.getString("ProductId"));
					CommentsItem.setComment(item1.getString("Comment"));
					CommentsItem.setUserName(item1.getString("UserName"));
					CommentsItem.setAddTime(item1.getString("AddTime"));
					
					try {
						CommentsList.add(CommentsItem);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				backData.setComments(CommentsList);
				
				// Each product image keeps the server's Position string. The list is stored in
				// reply order and is not sorted by Position.
				JSONArray jsonArray2 = dataObject.getJSONArray("ProductImagesList");
				int numberOfItems2 = jsonArray2.length();
				for (int i = 0; i < numberOfItems2; ++i) {
					final PhotoInfo productImageItem = new PhotoInfo(); 
					final JSONObject item2 = (JSONObject) jsonArray2.opt(i);
					
					productImageItem.setPosition(item2.getString("Position"));
					productImageItem.setPicUrl(item2.getString("Pic_Url"));
					
					try {
						ProductImagesList.add(productImageItem);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				
				backData.setImages(ProductImagesList);
				
				// DetailImage entries also carry their own Id and ProductId, which the product
				// images above do not.
				JSONArray jsonArray3 = dataObject.getJSONArray("DetailImagesList");
				int numberOfItems3 = jsonArray3.length();
				for (int i = 0; i < numberOfItems3; ++i) { 
					final DetailImage detailItem1 = new DetailImage();
					final JSONObject item3 = (JSONObject) jsonArray3.opt(i);
					
					detailItem1.setPosition(item3.getString("Position"));
					detailItem1.setId(item3.getString("Id"));
					detailItem1.setProductId(item3.getString("ProductId"));
					detailItem1.setPicUrl(item3.getString("Pic_Url"));
					
					try {
						DetailImagesList.add(detailItem1);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				
				backData.setDetailImages(DetailImagesList);
				
			}
		}
		return backData;
	}
	

	/**
	 * Reads one topic with its layout rows and product values into a ResultBundle. The TopicInfo
	 * object, the TopicRows array and the Values array all sit inside Data. Rows are parsed
	 * exactly as in getHomeData: one header and three pieces each. Msg must be "OK" here, whereas
	 * getHomeData wants "ok".
	 */
	public static ResultBundle getTopicDetail(String topId, Context context) throws JSONException {
		ResultBundle backData = null;
		String returnString = WebServiceApi.getTopicInfo(topId,context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。
				backData = new ResultBundle(); 
				final AccountRecord detail = new AccountRecord();
				List Piece1List = new ArrayList();
				List ValuesList = new ArrayList();
				final JSONObject dataObject = jsonObject.getJSONObject("Data");

				final JSONObject detailObject = dataObject.getJSONObject("TopicInfo");
				 // AccountRecord fields carry topic keys: status gets IndexValue, balance gets
				 // PubTime, currency gets Pic2_Url, branch gets Pic1_Url, ownerName gets Info,
				 // accountName gets Title and accountNo gets TopicId.
				 detail.setStatus(detailObject.getString("IndexValue"));
				 detail.setBalance(detailObject.getString("PubTime"));
				 detail.setCurrency(detailObject.getString("Pic2_Url"));
				 detail.setBranch(detailObject.getString("Pic1_Url"));
				 detail.setOwnerName(detailObject.getString("Info"));
				 detail.setAccountName(detailObject.getString("Title"));
				 detail.setAccountNo(detailObject.getString("TopicId"));
				
				JSONArray jsonArray1 = dataObject.getJSONArray("TopicRows");
				int numberOfItems1 = jsonArray1.length();
				for (int i = 0; i < numberOfItems1; ++i) {
					final TemplateRow tripBundle = new TemplateRow();
					
					final JSONObject item = (JSONObject) jsonArray1.opt(i);
					final SlotRecord header = new SlotRecord(); 
					final JSONObject dataObject1 = item.getJSONObject("ModelRows");
					
					header.setSlot1(dataObject1.getString("ModelRowId"));
					header.setSlot2(dataObject1.getString("TopicId"));
					header.setSlot3(dataObject1.getString("RowIndex"));
					header.setSlot4(dataObject1.getString("RowType"));
					header.setSlot5(dataObject1.getString("Height"));
					header.setSlot6(dataObject1.getString("V1"));
					header.setSlot7(dataObject1.getString("V2"));
					header.setSlot8(dataObject1.getString("V3"));
					
					header.setSlot9(dataObject1.getString("P1"));
					header.setSlot10(dataObject1.getString("P2"));
					header.setSlot11(dataObject1.getString("P3"));
					
					tripBundle.setHeader(header)	;
					
					final TemplatePiece firstLeg = new TemplatePiece();
					final JSONObject dataObject2 = item.getJSONObject("Piece1");
					firstLeg.setPieceId(dataObject2.getString("PieceId"));
					firstLeg.setTopicId(dataObject2.getString("TopicId"));
					firstLeg.setShowType(dataObject2.getString("ShowType"));
					firstLeg.setProductId(dataObject2.getString("ProductId"));
					firstLeg.setItemId(dataObject2.getString("Item_iid"));
					firstLeg.setTitle(dataObject2.getString("Title"));
					firstLeg.setPicUrl(dataObject2.getString("Pic_Url"));
					firstLeg.setPrice(dataObject2.getString("Price"));
					firstLeg.setAdUrl(dataObject2.getString("Ad_Url"));
					tripBundle.setFirstPiece(firstLeg)	;

					final TemplatePiece secondLeg = new TemplatePiece();
					final JSONObject dataObject3 = item.getJSONObject("Piece2");
					secondLeg.setPieceId(dataObject3.getString("PieceId"));
					secondLeg.setTopicId(dataObject3.getString("TopicId"));
					secondLeg.setShowType(dataObject3.getString("ShowType"));
					secondLeg.setProductId(dataObject3.getString("ProductId"));
					secondLeg.setItemId(dataObject3.getString("Item_iid"));
					secondLeg.setTitle(dataObject3.getString("Title"));
					secondLeg.setPicUrl(dataObject3.getString("Pic_Url"));
					secondLeg.setPrice(dataObject3.getString("Price"));
					secondLeg.setAdUrl(dataObject3.getString("Ad_Url"));
					tripBundle.setSecondPiece(secondLeg)	;

					final TemplatePiece thirdLeg = new TemplatePiece();
					final JSONObject dataObject4 = item.getJSONObject("Piece3");
					thirdLeg.setPieceId(dataObject4.getString("PieceId"));
					thirdLeg.setTopicId(dataObject4.getString("TopicId"));
					thirdLeg.setShowType(dataObject4.getString("ShowType"));
					thirdLeg.setProductId(dataObject4.getString("ProductId"));
					thirdLeg.setItemId(dataObject4.getString("Item_iid"));
					thirdLeg.setTitle(dataObject4.getString("Title"));
					thirdLeg.setPicUrl(dataObject4.getString("Pic_Url"));
					thirdLeg.setPrice(dataObject4.getString("Price"));
					thirdLeg.setAdUrl(dataObject4.getString("Ad_Url"));
					tripBundle.setThirdPiece(thirdLeg)	;
					
					try {
						Piece1List.add(tripBundle);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				
				JSONArray jsonArray2 = dataObject.getJSONArray("Values");
				int numberOfItems2 = jsonArray2.length();
				for (int i = 0; i < numberOfItems2; ++i) {
					final ShortSlotRecord slotRecord = new ShortSlotRecord();
					final JSONObject item2 = (JSONObject) jsonArray2.opt(i);
					
					slotRecord.setSlot1(item2.getString("Pic_Url"));
					slotRecord.setSlot2(item2.getString("Title"));
					slotRecord.setSlot3(item2.getString("Likes"));
					slotRecord.setSlot4(item2.getString("Promotion_Price"));
					slotRecord.setSlot5(item2.getString("ProductId"));
					slotRecord.setSlot6(item2.getString("Price"));
					slotRecord.setSlot7(item2.getString("Volume"));
					slotRecord.setSlot8(item2.getString("Comments"));
					
					try {
						ValuesList.add(slotRecord);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				
				// firstList holds the TemplateRow objects and secondList the ShortSlotRecord
				// values. The detail, both lists and the bundle are set only after every part has
				// parsed.
				backData.setDetail(detail);
				backData.setFirstList(Piece1List);
				backData.setSecondList(ValuesList);
			}
		}
		return backData;
	}
	

	/**
	 * Reads one product from Data.Info together with the Data.ImageList array. Msg must be
	 * lower-case "ok". Unlike getProductDetail, which uses the product-values request, this method
	 * fills the full listing, seller, status and coupon fields of ExtendedRecord.
	 */
	public static ExtendedRecord getProductInfo(String productId,
			Context context) throws JSONException {
		ExtendedRecord backData = null;
		String returnString = WebServiceApi.getProductInfo(productId,context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("ok")   ) {   // 根据返回码，判断业务。
				backData = new ExtendedRecord(); 
				
				final JSONObject dataObject = jsonObject.getJSONObject("Data");
				final JSONObject infoObject = dataObject.getJSONObject("Info");
					backData.setLikes(infoObject.getString("Likes"));
					backData.setPromotionPrice(infoObject.getString("Promotion_Price"));
					backData.setIndexValue(infoObject.getString("IndexValue"));
					backData.setHeight(infoObject.getString("Height"));
					backData.setWidth(infoObject.getString("Width"));
					backData.setProductId(infoObject.getString("ProductId"));
					backData.setItemId(infoObject.getString("Item_iid"));
					backData.setTitle(infoObject.getString("Title"));
					backData.setPrice(infoObject.getString("Price"));
					backData.setPicUrl(infoObject.getString("Pic_Url"));
					backData.setApproveStatus(infoObject.getString("Approve_Status"));
					backData.setDelistTime(infoObject.getString("Delist_Time"));
					backData.setNum(infoObject.getString("Num"));
					backData.setNick(infoObject.getString("Nick"));
					backData.setSellerCreditScore(infoObject.getString("Seller_Credit_Score"));
					backData.setVolume(infoObject.getString("Volume"));
					backData.setComments(infoObject.getString("Comments"));
					backData.setCouponEndTime(infoObject.getString("Coupon_EndTime"));
					backData.setCouponRate(infoObject.getString("Coupon_Rate"));
					backData.setLastTime(infoObject.getString("LastTime"));
					
					List imageList = new ArrayList();
					
					// ImageList is required even when the product has no pictures. An empty array
					// gives an empty image list.
					JSONArray jsonArray1 = dataObject.getJSONArray("ImageList");
					int numberOfItems = jsonArray1.length();
					for (int i = 0; i < numberOfItems; ++i) {
						final ProductImage imageItem = new ProductImage(); 
						final JSONObject item = (JSONObject) jsonArray1.opt(i);
				 
						imageItem.setPicUrl(item.getString("Pic_Url"));
						imageItem.setPosition(item.getString("Position"));
						
						imageList.add(	imageItem);
					}
					
					backData.setImageList(imageList);
					 
			}
		}
		return backData;
	}
	

	/**
	 * Lists the shops for a seller id as ShopItem objects, with more fields than getShopList: the
	 * web click URL, status, smsStatus, the three scores and their second versions, bulletin and
	 * Cid. Msg must be lower-case "ok".
	 */
	public static List getShopsByUser(String sid,
			Context context) throws JSONException {
		List shopList = null;
		String returnString = WebServiceApi.getShopsBySidList(sid,context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("ok")   ) {   // 根据返回码，判断业务。

				shopList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final ShopItem shopItem = new ShopItem(); 
					
					// The id comes from ShopId and the add time from Created here, whereas
					// getShopList reads Id and AddTime.
					shopItem.setId(item.getString("ShopId"));
					shopItem.setTitle(item.getString("Title"));
					shopItem.setNick(item.getString("Nick"));
					shopItem.setClickUrl(item.getString("ClickUrl"));
					shopItem.setWebShopClickUrl(item.getString("Web_ShopClick_Url"));
					shopItem.setSellerCreditScore(item.getString("Seller_Credit_Score"));
					shopItem.setStatus(item.getString("Status"));
					shopItem.setSmsStatus(item.getString("smsStatus"));
					shopItem.setShopType(item.getString("Shop_Type"));
					shopItem.setPicPath(item.getString("Pic_Path"));
					shopItem.setAddTime(item.getString("Created"));
					shopItem.setItemScore(item.getString("ItemScore"));
					shopItem.setServiceScore(item.getString("Service_Score"));
					shopItem.setDeliveryScore(item.getString("Delivery_Score"));
					shopItem.setItemScore2(item.getString("ItemScore2"));
					shopItem.setServiceScore2(item.getString("Service_Score2"));
					shopItem.setDeliveryScore2(item.getString("Delivery_Score2"));
					shopItem.setBulletin(item.getString("Bulletin"));
					shopItem.setSid(item.getString("Sid"));
					shopItem.setCid(item.getString("Cid"));
					shopItem.setAddress(item.getString("Address"));

					try {
						shopList.add(shopItem);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}
		return shopList;
	}
	
	
	/**
	 * Returns product records despite the shop naming. The shops argument goes to
	 * getProductInfoByIdList, and each Data entry becomes an ExtendedRecord with the same keys
	 * getProductInfo reads from Info, including Promotion_Price. Msg must be lower-case "ok".
	 */
	public static List getShopRecords(String shops,
			Context context) throws JSONException {
		List todayProductList = null;
		String returnString = WebServiceApi.getProductInfoByIdList(shops,context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("ok")   ) {   // 根据返回码，判断业务。

				todayProductList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final ExtendedRecord todayProductItem = new ExtendedRecord(); 
					
					todayProductItem.setLikes(item.getString("Likes"));
					todayProductItem.setPromotionPrice(item.getString("Promotion_Price"));
					todayProductItem.setIndexValue(item.getString("IndexValue"));
					todayProductItem.setHeight(item.getString("Height"));
					todayProductItem.setWidth(item.getString("Width"));
					todayProductItem.setProductId(item.getString("ProductId"));
					todayProductItem.setItemId(item.getString("Item_iid"));
					todayProductItem.setTitle(item.getString("Title"));
					todayProductItem.setPrice(item.getString("Price"));
					todayProductItem.setPicUrl(item.getString("Pic_Url"));
					todayProductItem.setApproveStatus(item.getString("Approve_Status"));
					todayProductItem.setDelistTime(item.getString("Delist_Time"));
					todayProductItem.setNum(item.getString("Num"));
					todayProductItem.setNick(item.getString("Nick"));
					todayProductItem.setSellerCreditScore(item.getString("Seller_Credit_Score"));
					todayProductItem.setVolume(item.getString("Volume"));
					todayProductItem.setComments(item.getString("Comments"));
					todayProductItem.setCouponEndTime(item.getString("Coupon_EndTime"));
					todayProductItem.setCouponRate(item.getString("Coupon_Rate"));
					todayProductItem.setLastTime(item.getString("LastTime"));

					try {
						todayProductList.add(todayProductItem);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}
		return todayProductList;
	}
	
	
	/**
	 * Reads slider ads into AdSlide objects with id, picture, title, AdType, ContentId, Url and
	 * IndexValue, all kept as sent. Null when the reply is screened out or Msg is not "OK".
	 */
	public static List getSlides(String typeindex, String topType, Context context) throws JSONException {
		List slideList = null;
		String returnString = WebServiceApi.getAdList(typeindex, topType,context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				slideList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final AdSlide slideItem = new AdSlide(); 
					slideItem.setId(item.getString("Id"));
					slideItem.setPicUrl(item.getString("Pic_Url"));
					slideItem.setTitle(item.getString("Title"));
					slideItem.setAdType(item.getString("AdType"));
					slideItem.setContentId(item.getString("ContentId"));
					slideItem.setUrl(item.getString("Url"));
					slideItem.setIndexValue(item.getString("IndexValue"));

					try {
						slideList.add(slideItem);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}
		return slideList;
	}
	
	/**
	 * Lists new albums as AlbumItem objects with id, title, subtitle, content type, picture and
	 * index. getAlbumsByTopic and getAlbumsByKeys build the same type with the same six keys from
	 * other requests, so a key change here should be matched there whenever the replies change
	 * together.
	 */
	public static List getAlbums(String typeindex, String topType, Context context) throws JSONException {
		List albumList = null;
		String returnString = WebServiceApi.getNewAlbumList(typeindex, topType,context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				albumList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final AlbumItem albumItem = new AlbumItem(); 
					
					albumItem.setIndexValue(item.getString("IndexValue"));
					albumItem.setAlbumId(item.getString("AlbumId"));
					albumItem.setTitle(item.getString("Title"));
					albumItem.setSubTitle(item.getString("SubTitle"));
					albumItem.setContentType(item.getString("ContentType"));
					albumItem.setPicUrl(item.getString("Pic_Url"));

					try {
						albumList.add(albumItem);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}
		return albumList;
	}
	
	/**
	 * Uses the same AlbumItem layout as getAlbums, from the getTopAlbumList request.
	 */
	public static List getAlbumsByTopic(String sid, String topType, String status, String topic, String pageIndex, Context context) throws JSONException {
		// Besides topType, the request also takes sid, status, topic and pageIndex. A null return
		// means the reply was screened out or Msg was not "OK".
		List albumList = null;
		String returnString = WebServiceApi.getTopAlbumList(sid, topType, status, topic, pageIndex, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				albumList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final AlbumItem albumItem = new AlbumItem(); 
					
					albumItem.setIndexValue(item.getString("IndexValue"));
					albumItem.setAlbumId(item.getString("AlbumId"));
					albumItem.setTitle(item.getString("Title"));
					albumItem.setSubTitle(item.getString("SubTitle"));
					albumItem.setContentType(item.getString("ContentType"));
					albumItem.setPicUrl(item.getString("Pic_Url"));

					try {
						albumList.add(albumItem);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}
		return albumList;
	}
	
	
	/**
	 * Lists ad content as CatalogEntry objects whose field names do not match the keys they hold.
	 * published gets Id, title gets AddTime, price gets Title, volume gets Pic_Url and oldPrice
	 * gets Description; only indexValue matches its key. Code reading these entries must follow
	 * that mapping.
	 */
	public static List getArticles(String topType, String status, String myId, String pageIndex, String versionCode, Context context) throws JSONException {
		List ArticleList = null;
		String returnString = WebServiceApi.getAdContentList(topType, status , myId , pageIndex, versionCode,context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				ArticleList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final CatalogEntry detail = new CatalogEntry(); 
					 
					detail.setPublished(item.getString("Id"));
					detail.setTitle(item.getString("AddTime"));
					detail.setPrice(item.getString("Title"));
					detail.setIndexValue(item.getString("IndexValue"));
					detail.setVolume(item.getString("Pic_Url"));
					detail.setOldPrice(item.getString("Description"));

					try {
						ArticleList.add(detail);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}
		return ArticleList;
	}
	
	/**
	 * Reads the event list into HuodongItem objects, including the shop name and shop icon.
	 * ShowTime and Published are stored as sent. Null when the reply is screened out or Msg is not
	 * "OK".
	 */
	public static List getNewsList(String sid, String category, String status, String pageIndex, String versionCode, Context context) throws JSONException {
		List articleList = null;
		String returnString = WebServiceApi.getOtherEventList(sid, category , status , pageIndex, versionCode,context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				articleList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final HuodongItem articleItem = new HuodongItem(); 
					articleItem.setId(item.getString("Id"));
					articleItem.setShowTime(item.getString("ShowTime"));
					articleItem.setTitle(item.getString("Title"));
					articleItem.setIndexValue(item.getString("IndexValue"));
					articleItem.setShopIconUrl(item.getString("ShopIconUrl"));
					articleItem.setShopName(item.getString("ShopName"));
					articleItem.setPicUrl(item.getString("PicUrl"));
					articleItem.setPublished(item.getString("Published"));

					try {
						articleList.add(articleItem);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}
		return articleList;
	}
	

	/**
	 * Skips the request and returns null when accountNo is null or "0". This is the same guard
	 * getUserScoreInfo applies to its user id. Otherwise each Data entry becomes one bound
	 * account, with its BandType, UserId, NickName and HeadImage.
	 */
	public static List getBindAccounts(String accountNo, String myId, Context context) throws JSONException {
		List accountList = null;
		
		if (accountNo != null && !accountNo.equals("0")) {
			String returnString = WebServiceApi.getUserBandList(accountNo, myId,context);
			if (returnString != ""
					&& returnString != NO_NETWORK) {  //网络异常
				JSONObject jsonObject = new JSONObject(returnString.toString());
				final String Ret = jsonObject.getString("Ret");
				final String ErrorCode= jsonObject.getString("ErrorCode");
				final String Msg = jsonObject.getString("Msg");
				if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

					accountList = new ArrayList();
					JSONArray jsonArray = jsonObject.getJSONArray("Data");

					int numberOfItems = jsonArray.length();
					for (int i = 0; i < numberOfItems; ++i) {
						final JSONObject item = (JSONObject) jsonArray.opt(i);
						final BindAccount detail = new BindAccount(); 
						detail.setBandType(item.getString("BandType"));
						detail.setUserId(item.getString("UserId"));
						detail.setNickName(item.getString("NickName"));
						detail.setHeadImage(item.getString("HeadImage"));

						try {
							accountList.add(detail);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}
			}
		}
		return accountList;
	}
	
	
	/**
	 * Lists the user's lucky lots as PrizeItem objects with prize, status, completion and address
	 * fields. The sid, status, category, userId and versionCode arguments only shape the request.
	 */
	public static List getLotEventList(String sid, String status, String category, String userId, String versionCode,Context context) throws JSONException {
		List luckyMoneyList = null;
		String returnString = WebServiceApi.getUserLuckyLots(sid, status , category , userId , versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				luckyMoneyList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final PrizeItem detail = new PrizeItem();
					
					detail.setId(item.getString("Id"));
					detail.setCondition(item.getString("Condition"));
					// indexValue is filled from the Id key, not from an IndexValue key, so on
					// these items indexValue always equals id.
					detail.setIndexValue(item.getString("Id"));
					detail.setPicUrl(item.getString("Pic_Url"));
					detail.setProductId(item.getString("ProductId"));
					detail.setUserId(item.getString("UserId"));
					detail.setTitle(item.getString("Title"));
					detail.setMMNumber(item.getString("MMNumber"));
					detail.setEventId(item.getString("EventId"));
					detail.setStatus(item.getString("Status"));
					detail.setPrizeType(item.getString("PrizeType"));
					detail.setPrizeName(item.getString("PrizeName"));
					detail.setAddTime(item.getString("AddTime"));
					detail.setAddIp(item.getString("AddIp"));
					detail.setDone(item.getString("Done"));
					detail.setDoneTime(item.getString("DoneTime"));
					detail.setDoneIp(item.getString("DoneIp"));
					detail.setAddDate(item.getString("AddDate"));
					detail.setSuccessMark(item.getString("SuccessMark"));

					try {
						luckyMoneyList.add(detail);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}
		return luckyMoneyList;
	}
	

	/**
	 * Data holds two arrays. LuckyLots entries become PrizeItem objects in items2, and LotEvents
	 * entries become DetailRecord objects in items4, each with its own PrizeUrls list.
	 * ResultGroup's other item lists are not set by this method.
	 */
	public static ResultGroup getLotteryDetail(String shops, String userId, String types, String userIds, String versionCode, Context context) throws JSONException {
		ResultGroup account = null;
		
		String returnString = WebServiceApi.getLotEventList(shops, userId, types, userIds, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。
				
				account = new ResultGroup();
				final JSONObject dataObject = jsonObject.getJSONObject("Data");

				final List items2 = new ArrayList();
				JSONArray jsonArray = dataObject.getJSONArray("LuckyLots");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final PrizeItem detail1 = new PrizeItem();
					
					detail1.setMMNumber(item.getString("MMNumber"));
					detail1.setPrizeName(item.getString("PrizeName"));
					detail1.setPrizeType(item.getString("PrizeType"));
					detail1.setEventId(item.getString("EventId"));
					detail1.setUserId(item.getString("UserId"));
					detail1.setAddDate(item.getString("AddDate"));
					detail1.setProductId(item.getString("ProductId"));
					detail1.setAddTime(item.getString("AddTime"));
					detail1.setIndexValue(item.getString("IndexValue"));
					
					items2.add(detail1);
				}
				account.setItems2(items2);
				
				final List items4 = new ArrayList();
				JSONArray jsonArray4 = dataObject.getJSONArray("LotEvents");

				int numberOfItems4 = jsonArray4.length();
				for (int i = 0; i < numberOfItems4; ++i) {
					final JSONObject item = (JSONObject) jsonArray4.opt(i);
					final DetailRecord detail = new DetailRecord();
					
					// DetailRecord slots: slot1 Id, slot2 Price, slot3 OldPrice, slot4 Title,
					// slot5 Volume, slot6 UsedCount, slot7 AccountCount, slot8 Pic_Url, slot9
					// ProductId, slot10 Sid, slot11 ShopName, slot12 ShopScreditScore, slot16
					// AddTime, slot17 IndexValue, slot19 ViewCount, slot20 Published and slot21
					// IsTmall. Slots 13 to 15 and 18 stay unset for this reply.
					detail.setSlot4(item.getString("Title"));
					detail.setSlot2(item.getString("Price"));
					detail.setSlot1(item.getString("Id"));
					detail.setSlot3(item.getString("OldPrice"));
					detail.setSlot5(item.getString("Volume"));
					detail.setSlot6(item.getString("UsedCount"));
					detail.setSlot7(item.getString("AccountCount"));
					detail.setSlot8(item.getString("Pic_Url"));
					detail.setSlot9(item.getString("ProductId"));
					detail.setSlot10(item.getString("Sid"));
					detail.setSlot11(item.getString("ShopName"));
					detail.setSlot12(item.getString("ShopScreditScore"));
					detail.setSlot20(item.getString("Published"));
					detail.setSlot19(item.getString("ViewCount"));
					detail.setSlot17(item.getString("IndexValue"));
					detail.setSlot16(item.getString("AddTime"));
					detail.setSlot21(item.getString("IsTmall"));
					
					List items = new ArrayList();
					JSONArray jsonArray1 = item.getJSONArray("PrizeUrls");
					int numberOfItems1 = jsonArray1.length();
					// The inner loop counts with j so the outer index i is left alone. Each
					// event's PrizeUrls here carry only EventId, PrizeType, PrizeName and Price.
					for (int j = 0; j < numberOfItems1; ++j) {
						final JSONObject item1 = (JSONObject) jsonArray1.opt(j);
						final PrizeUrl detail1 = new PrizeUrl();
						
						detail1.setEventId(item1.getString("EventId"));
						detail1.setPrizeType(item1.getString("PrizeType"));
						detail1.setPrizeName(item1.getString("PrizeName"));
						detail1.setPrice(item1.getString("Price"));
						
						items.add(detail1);
					}
					
					detail.setItems(items);
					
					items4.add(detail);
				}
				account.setItems4(items4);
				
			}
		}
		return account;
	}
	
	/**
	 * Keeps the reply's own split of prize records. Prize123 goes to firstItems and Prize4 to
	 * secondItems, both as PrizeModel objects read with the same seven keys. Prize4 is parsed
	 * first, but that order has no effect on the result.
	 */
	public static PackedLists getLotteryRecords(String status, String myId, String pageIndex,Context context) throws JSONException {
		PackedLists backData = null;
		String returnString = WebServiceApi.getEventLuckyLots(status,myId,pageIndex,context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。
				backData = new PackedLists(); 
				final JSONObject dataObject = jsonObject.getJSONObject("Data");
				
				final List items2 = new ArrayList();
				JSONArray jsonArray = dataObject.getJSONArray("Prize4");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final PrizeModel rewardItem = new PrizeModel(); 

					rewardItem.setEventId(item.getString("EventId"));
					rewardItem.setMMNumber(item.getString("MMNumber"));
					rewardItem.setUserId(item.getString("UserId"));
					rewardItem.setPrizeType(item.getString("PrizeType"));
					rewardItem.setPrizeName(item.getString("PrizeName"));
					rewardItem.setAddDate(item.getString("AddDate"));
					rewardItem.setAddTime(item.getString("AddTime"));
					
					items2.add(rewardItem);
				}
				backData.setSecondItems(items2);
				
				final List items = new ArrayList();
				JSONArray jsonArray2 = dataObject.getJSONArray("Prize123");

				int numberOfItems2 = jsonArray2.length();
				for (int i = 0; i < numberOfItems2; ++i) {
					final JSONObject item = (JSONObject) jsonArray2.opt(i);
					final PrizeModel rewardItem = new PrizeModel(); 

					rewardItem.setEventId(item.getString("EventId"));
					rewardItem.setMMNumber(item.getString("MMNumber"));
					rewardItem.setUserId(item.getString("UserId"));
					rewardItem.setPrizeType(item.getString("PrizeType"));
					rewardItem.setPrizeName(item.getString("PrizeName"));
					rewardItem.setAddDate(item.getString("AddDate"));
					rewardItem.setAddTime(item.getString("AddTime"));
					
					items.add(rewardItem);
				}
				
				backData.setFirstItems(items);
				 
			}
		}
		return backData;
	}
	
	
	/**
	 * The request here is getLastLuckyLots, and each Data entry becomes a DetailRecord with a full
	 * PrizeUrls list. It uses the slots getLotteryDetail uses, plus slot13 FavShopUrl, slot14
	 * FavProductUrl and slot15 TaskCount, but without AddTime, ViewCount or IsTmall.
	 */
	public static List getShopInfoList(String shopId, String myId, String pageIndex, String userId, String versionCode,Context context) throws JSONException {
		List luckyMoneyList = null;
		String returnString = WebServiceApi.getLastLuckyLots(shopId, myId,pageIndex,userId,versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				luckyMoneyList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final DetailRecord detail = new DetailRecord();
					
					detail.setSlot1(item.getString("Id"));
					detail.setSlot4(item.getString("Title"));
					detail.setSlot2(item.getString("Price"));
					detail.setSlot3(item.getString("OldPrice"));
					detail.setSlot5(item.getString("Volume"));
					detail.setSlot6(item.getString("UsedCount"));
					detail.setSlot7(item.getString("AccountCount"));
					detail.setSlot8(item.getString("Pic_Url"));
					detail.setSlot9(item.getString("ProductId"));
					detail.setSlot10(item.getString("Sid"));
					detail.setSlot11(item.getString("ShopName"));
					detail.setSlot12(item.getString("ShopScreditScore"));
					detail.setSlot13(item.getString("FavShopUrl"));
					detail.setSlot14(item.getString("FavProductUrl"));
					detail.setSlot15(item.getString("TaskCount"));
					detail.setSlot20(item.getString("Published"));
					detail.setSlot17(item.getString("IndexValue"));
					
					// These PrizeUrls carry Id, Condition, Url, EndTime, AddTime, Volume and
					// UsedCount besides type, name and price, but no EventId.
					JSONArray jsonArray1 = item.getJSONArray("PrizeUrls");
					List items = new ArrayList();
					int numberOfItems1 = jsonArray1.length();
					for (int j = 0; j < numberOfItems1; ++j) {
						final JSONObject item1 = (JSONObject) jsonArray1.opt(j);
						final PrizeUrl detail1 = new PrizeUrl();
						
						detail1.setId(item1.getString("Id"));
						detail1.setPrizeType(item1.getString("PrizeType"));
						detail1.setPrizeName(item1.getString("PrizeName"));
						detail1.setPrice(item1.getString("Price"));
						detail1.setCondition(item1.getString("Condition"));
						detail1.setUrl(item1.getString("Url"));
						detail1.setEndTime(item1.getString("EndTime"));
						detail1.setAddTime(item1.getString("AddTime"));
						detail1.setVolume(item1.getString("Volume"));
						detail1.setUsedCount(item1.getString("UsedCount"));
						
						items.add(detail1);
					}
					
					detail.setItems(items);

					try {
						luckyMoneyList.add(detail);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}
		return luckyMoneyList;
	}
	
	
	/**
	 * Runs drawLotRand and returns a PrizeItem whose only field set is lotResult from Data; every
	 * other field stays at its initial value. Null when the reply is screened out or Msg is not
	 * "OK".
	 */
	public static PrizeItem getProductByCode(String sid, String detail, String userId, String productId, Context context) throws JSONException {
		PrizeItem itemDetail = null;
		String returnString = WebServiceApi.drawLotRand(sid, detail, userId,   productId, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常

			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				itemDetail = new PrizeItem();

				final JSONObject dataObject = jsonObject.getJSONObject("Data");

				itemDetail.setLotResult(dataObject.getString("LotResult"));

			}
		}
		return itemDetail ;
	}

	
	/**
	 * Reads one lot event page. TodayDone becomes the code, and the single LotEvents object
	 * becomes the detail record. Three arrays follow: LastUsers into items1, LuckyUsers into
	 * items3 and Tasks into items4. Here LotEvents is one object, not the array that
	 * getLotteryDetail reads under the same key.
	 */
	public static LotEventInfo getTodayDone(String lotId, String userId, String versionCode, Context context) throws JSONException {
		LotEventInfo todayDone = null;
		String returnString = WebServiceApi.getEventInfo(lotId, userId, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。
				todayDone = new LotEventInfo();
				final JSONObject dataObject = jsonObject.getJSONObject("Data");
				
				todayDone.setCode(dataObject.getString("TodayDone"));
				
				final JSONObject details = dataObject.getJSONObject("LotEvents");
				 
				final DetailRecord detail = new DetailRecord();
				
				detail.setSlot1(details.getString("Id"));
				detail.setSlot4(details.getString("Title"));
				detail.setSlot2(details.getString("Price"));
				detail.setSlot3(details.getString("OldPrice"));
				detail.setSlot5(details.getString("Volume"));
				detail.setSlot6(details.getString("UsedCount"));
				detail.setSlot7(details.getString("AccountCount"));
				detail.setSlot8(details.getString("Pic_Url"));
				detail.setSlot9(details.getString("ProductId"));
				detail.setSlot10(details.getString("Sid"));
				detail.setSlot11(details.getString("ShopName"));
				detail.setSlot12(details.getString("ShopScreditScore"));
				detail.setSlot13(details.getString("FavShopUrl"));
				detail.setSlot14(details.getString("FavProductUrl"));
				detail.setSlot15(details.getString("TaskCount"));
				detail.setSlot20(details.getString("Published"));
				detail.setSlot19(details.getString("ViewCount"));
				// This reply also fills slot18 from TargetCount; getLuckyInfo is the only other
				// method that sets that slot.
				detail.setSlot18(details.getString("TargetCount"));
				detail.setSlot17(details.getString("IndexValue"));
				detail.setSlot16(details.getString("AddTime"));
				detail.setSlot21(details.getString("IsTmall"));
				
				todayDone.setDetail(detail);
				
				final List items1 = new ArrayList();
				JSONArray jsonArray = dataObject.getJSONArray("LastUsers");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);

					// LastUser entries read ProductId, which the LuckyUsers PrizeModel entries
					// below do not.
					final LastUser lastUserInfo = new LastUser();
					lastUserInfo.setMMNumber(item.getString("MMNumber"));
					lastUserInfo.setPrizeName(item.getString("PrizeName"));
					lastUserInfo.setPrizeType(item.getString("PrizeType"));
					lastUserInfo.setUserId(item.getString("UserId"));
					lastUserInfo.setAddDate(item.getString("AddDate"));
					lastUserInfo.setProductId(item.getString("ProductId"));
					lastUserInfo.setAddTime(item.getString("AddTime"));
					
					items1.add(lastUserInfo);
				}
				todayDone.setItems1(items1);
				
				List items3 = new ArrayList();
				JSONArray jsonArray3 = dataObject.getJSONArray("LuckyUsers");

				int numberOfItems3 = jsonArray3.length();
				for (int i = 0; i < numberOfItems3; ++i) {
					final JSONObject item = (JSONObject) jsonArray3.opt(i);

					final PrizeModel rewardItem = new PrizeModel();
					
					rewardItem.setMMNumber(item.getString("MMNumber"));
					rewardItem.setPrizeName(item.getString("PrizeName"));
					rewardItem.setPrizeType(item.getString("PrizeType"));
					rewardItem.setUserId(item.getString("UserId"));
					rewardItem.setAddDate(item.getString("AddDate"));
					rewardItem.setAddTime(item.getString("AddTime"));
					
					items3.add(rewardItem);
				}
				
				todayDone.setItems3(items3);
				
				final List items = new ArrayList();
				JSONArray jsonArray2 = dataObject.getJSONArray("Tasks");

				int numberOfItems2 = jsonArray2.length();
				for (int i = 0; i < numberOfItems2; ++i) {
					final JSONObject item = (JSONObject) jsonArray2.opt(i);

					// Each task keeps TaskType, TaskName, ButtonName, SuccessMark, Id, Url and
					// AddTime exactly as sent.
					final TaskItem rewardItem = new TaskItem();
					
					rewardItem.setTaskType(item.getString("TaskType"));
					rewardItem.setTaskName(item.getString("TaskName"));
					rewardItem.setButtonName(item.getString("ButtonName"));
					rewardItem.setSuccessMark(item.getString("SuccessMark"));
					rewardItem.setAddTime(item.getString("AddTime"));
					rewardItem.setId(item.getString("Id"));
					rewardItem.setUrl(item.getString("Url"));
					
					items.add(rewardItem);
				}
				
				todayDone.setItems4(items);
				
			}
		}
		return todayDone;
	}
	

	/**
	 * Uses the same getEventInfo request as getTodayDone, passing shopId, myId and pageIndex in
	 * the positions where getTodayDone passes lotId, userId and versionCode. It reads the same
	 * TodayDone code and LotEvents detail, then a top-level PrizeUrls array of Data into
	 * prizeUrls. items1, items3 and items4 are not set.
	 */
	public static LotEventInfo getLuckyInfo(String shopId, String myId, String pageIndex, Context context) throws JSONException {
		LotEventInfo todayDone = null;
		String returnString = WebServiceApi.getEventInfo(shopId, myId, pageIndex, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。
				todayDone = new LotEventInfo();
				final JSONObject dataObject = jsonObject.getJSONObject("Data");
				
				todayDone.setCode(dataObject.getString("TodayDone"));
				
				final JSONObject details = dataObject.getJSONObject("LotEvents");
				 
				final DetailRecord detail = new DetailRecord();
				
				detail.setSlot1(details.getString("Id"));
				detail.setSlot4(details.getString("Title"));
				detail.setSlot2(details.getString("Price"));
				detail.setSlot3(details.getString("OldPrice"));
				detail.setSlot5(details.getString("Volume"));
				detail.setSlot6(details.getString("UsedCount"));
				detail.setSlot7(details.getString("AccountCount"));
				detail.setSlot8(details.getString("Pic_Url"));
				detail.setSlot9(details.getString("ProductId"));
				detail.setSlot10(details.getString("Sid"));
				detail.setSlot11(details.getString("ShopName"));
				detail.setSlot12(details.getString("ShopScreditScore"));
				detail.setSlot13(details.getString("FavShopUrl"));
				detail.setSlot14(details.getString("FavProductUrl"));
				detail.setSlot15(details.getString("TaskCount"));
				detail.setSlot20(details.getString("Published"));
				detail.setSlot19(details.getString("ViewCount"));
				detail.setSlot18(details.getString("TargetCount"));
				detail.setSlot17(details.getString("IndexValue"));
				detail.setSlot16(details.getString("AddTime"));
				detail.setSlot21(details.getString("IsTmall"));
				
				todayDone.setDetail(detail);
				
				final List prizeUrls = new ArrayList();
				JSONArray jsonArray = dataObject.getJSONArray("PrizeUrls");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final PrizeUrl prizeUrl = new PrizeUrl();

					prizeUrl.setId(item.getString("Id"));
					prizeUrl.setPrizeType(item.getString("PrizeType"));
					prizeUrl.setPrizeName(item.getString("PrizeName"));
					prizeUrl.setPrice(item.getString("Price"));
					prizeUrl.setCondition(item.getString("Condition"));
					prizeUrl.setUrl(item.getString("Url"));
					prizeUrl.setEndTime(item.getString("EndTime"));
					prizeUrl.setAddTime(item.getString("AddTime"));
					prizeUrl.setVolume(item.getString("Volume"));
					prizeUrl.setUsedCount(item.getString("UsedCount"));

					prizeUrls.add(prizeUrl);
				}
				todayDone.setPrizeUrls(prizeUrls);
				
			}
		}
		return todayDone;
	}
	

	/**
	 * Searches albums by keywords through getHotAlbumList and builds AlbumItem objects from the
	 * same six keys getAlbums reads.
	 */
	public static List getAlbumsByKeys(String keys, String typeIndex, String pageIndex, String userId, String versionCode, Context context) throws JSONException {
		List albumList = null;
		String returnString = WebServiceApi.getHotAlbumList(keys, typeIndex, pageIndex, userId, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")) {   // 根据返回码，判断业务。

				albumList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final AlbumItem albumItem = new AlbumItem();

					albumItem.setIndexValue(item.getString("IndexValue"));
					albumItem.setAlbumId(item.getString("AlbumId"));
					albumItem.setTitle(item.getString("Title"));
					albumItem.setSubTitle(item.getString("SubTitle"));
					albumItem.setContentType(item.getString("ContentType"));
					albumItem.setPicUrl(item.getString("Pic_Url"));

					try {
						albumList.add(albumItem);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return albumList;
	}

	/**
	 * Lists group deals as DealItem objects. The id key is lower-case "id" here, and SoldOver,
	 * Old_Price, SoldNum and the begin and end dates are kept as strings.
	 */
	public static List getTuanList(String sid, String category, String status, String pageIndex, String userId, String versionCode, Context context) throws JSONException {
		List dealList = null;
		String returnString = WebServiceApi.getNewTuanList(sid, category, status, pageIndex, userId, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")) {   // 根据返回码，判断业务。

				dealList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final DealItem dealItem = new DealItem();

					dealItem.setSoldOver(item.getString("SoldOver"));
					dealItem.setWebName(item.getString("WebName"));
					dealItem.setId(item.getString("id"));
					dealItem.setFromWeb(item.getString("FromWeb"));
					dealItem.setItemId(item.getString("ItemId"));
					dealItem.setTitle(item.getString("Title"));
					dealItem.setPicUrl(item.getString("PicUrl"));
					dealItem.setSmallPicUrl(item.getString("SmallPicUrl"));
					dealItem.setPrice(item.getString("Price"));
					dealItem.setOldPrice(item.getString("Old_Price"));
					dealItem.setBeginDate(item.getString("BeginDate"));
					dealItem.setEndDate(item.getString("EndDate"));
					dealItem.setSoldNum(item.getString("SoldNum"));
					dealItem.setIndexValue(item.getString("IndexValue"));

					try {
						dealList.add(dealItem);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return dealList;
	}

	/**
	 * Reads an album's products into FindEntry objects, with OrderString, PriceUpDown and
	 * Coupon_Rate stored per item exactly as sent. Msg must be lower-case "ok".
	 */
	public static List getOrderedProducts(String sid, String typeIndex, String orderString, String pageIndex, String userId, String versionCode, Context context) throws JSONException {
		List productList = null;
		String returnString = WebServiceApi.getAlbumProductList(sid, typeIndex, orderString, pageIndex, userId, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("ok")) {   // 根据返回码，判断业务。

				productList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final FindEntry productItem = new FindEntry();

					productItem.setOrderString(item.getString("OrderString"));
					productItem.setIndexValue(item.getString("IndexValue"));
					productItem.setTitle(item.getString("Title"));
					productItem.setPicUrl(item.getString("Pic_Url"));
					productItem.setLikes(item.getString("Likes"));
					productItem.setNick(item.getString("Nick"));
					productItem.setOldPrice(item.getString("Old_Price"));
					productItem.setPriceUpDown(item.getString("PriceUpDown"));
					productItem.setCouponRate(item.getString("Coupon_Rate"));
					productItem.setProductId(item.getString("ProductId"));
					productItem.setPrice(item.getString("Price"));
					productItem.setVolume(item.getString("Volume"));
					productItem.setComments(item.getString("Comments"));

					try {
						productList.add(productItem);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return productList;
	}

	/**
	 * Each Data entry pairs a ShopInfo object with a Top4 array. The result is a list of
	 * ShopGroup, each holding one ShopBrief and its products. Top4 is read at whatever length the
	 * reply gives and is not capped at four.
	 */
	public static List getShopsWithTop(String typeIndex, String pageIndex, String userId, Context context) throws JSONException {
		List shopList = null;
		String returnString = WebServiceApi.getShopsByIdList(typeIndex, pageIndex, userId, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("ok")) {   // 根据返回码，判断业务。

				shopList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final ShopGroup shopGroup = new ShopGroup();
					// The array element is fetched and cast twice, once for ShopInfo and once
					// below for Top4. Both reads see the same object.
					final JSONObject infoObject = ((JSONObject) jsonArray.opt(i)).getJSONObject("ShopInfo");
					final ShopBrief shopBrief = new ShopBrief();
					shopBrief.setIndexValue(infoObject.getString("IndexValue"));
					shopBrief.setShopId(infoObject.getString("ShopId"));
					shopBrief.setSid(infoObject.getString("Sid"));
					shopBrief.setNick(infoObject.getString("Nick"));
					shopBrief.setTitle(infoObject.getString("Title"));
					shopBrief.setPicPath(infoObject.getString("Pic_Path"));
					shopBrief.setSellerCreditScore(infoObject.getString("Seller_Credit_Score"));
					shopBrief.setAddress(infoObject.getString("Address"));
					shopBrief.setIsTmall(infoObject.getString("IsTmall"));
					shopGroup.setShop(shopBrief);

					List products = new ArrayList();
					JSONArray jsonArray1 = ((JSONObject) jsonArray.opt(i)).getJSONArray("Top4");
					int numberOfItems1 = jsonArray1.length();
					for (int j = 0; j < numberOfItems1; ++j) {
						final JSONObject item1 = (JSONObject) jsonArray1.opt(j);
						final ShopProduct shopProduct = new ShopProduct();
						shopProduct.setId(item1.getString("Id"));
						shopProduct.setSid(item1.getString("Sid"));
						shopProduct.setProductId(item1.getString("ProductId"));
						shopProduct.setIndexValue(item1.getString("IndexValue"));
						shopProduct.setPicUrl(item1.getString("Pic_Url"));
						shopProduct.setTitle(item1.getString("Title"));
						shopProduct.setVolume(item1.getString("Volume"));
						products.add(shopProduct);
					}
					shopGroup.setProducts(products);
					// A group is added only after its product loop has finished, so a failed
					// product read leaves the whole method throwing rather than adding a
					// half-built group.
					shopList.add(shopGroup);
				}
			}
		}
		return shopList;
	}

	/**
	 * Same shape as getShopsWithTop, but for albums. Each entry's Info becomes an AlbumInfo, and
	 * its Top4 array becomes AlbumProduct objects holding only id, picture and title. Msg must be
	 * lower-case "ok".
	 */
	public static List getAlbumsWithTop(String typeIndex, String pageIndex, String userId, Context context) throws JSONException {
		List albumList = null;
		String returnString = WebServiceApi.getAlbumList(typeIndex, pageIndex, userId, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("ok")) {   // 根据返回码，判断业务。

				albumList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final AlbumGroup albumGroup = new AlbumGroup();
					final JSONObject infoObject = ((JSONObject) jsonArray.opt(i)).getJSONObject("Info");
					final AlbumInfo albumInfo = new AlbumInfo();
					albumInfo.setIndexValue(infoObject.getString("IndexValue"));
					albumInfo.setAlbumId(infoObject.getString("AlbumId"));
					albumInfo.setTitle(infoObject.getString("Title"));
					albumInfo.setSubTitle(infoObject.getString("SubTitle"));
					albumInfo.setPicUrl(infoObject.getString("Pic_Url"));
					albumInfo.setContentType(infoObject.getString("ContentType"));
					albumGroup.setAlbum(albumInfo);

					List products = new ArrayList();
					JSONArray jsonArray1 = ((JSONObject) jsonArray.opt(i)).getJSONArray("Top4");
					int numberOfItems1 = jsonArray1.length();
					for (int j = 0; j < numberOfItems1; ++j) {
						final JSONObject item1 = (JSONObject) jsonArray1.opt(j);
						final AlbumProduct albumProduct = new AlbumProduct();
						albumProduct.setId(item1.getString("Id"));
						albumProduct.setPicUrl(item1.getString("Pic_Url"));
						albumProduct.setTitle(item1.getString("Title"));
						products.add(albumProduct);
					}
					albumGroup.setProducts(products);
					albumList.add(albumGroup);
				}
			}
		}
		return albumList;
	}

	/**
	 * Reads a page of forum topics, each with its TopicImages array, and returns an ArrayList
	 * rather than a List. Msg must be lower-case "ok" here. getUserBbsTopics parses the same topic
	 * keys but expects "OK".
	 */
	public static ArrayList getBbsTopics(String typeIndex, String pageIndex, String userId, Context context) throws JSONException {
		ArrayList topicList = null;
		String returnString = WebServiceApi.getBbsTopicsByIdList(typeIndex, pageIndex, userId, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("ok")) {   // 根据返回码，判断业务。

				topicList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final BbsTopic topic = new BbsTopic();
					ArrayList imageList = new ArrayList();
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					// Topic keys are mostly lower case (id, userid, nickname, title, info,
					// addtime, lasttime, likenum, commentnum), while UserAvatar and Pic_Url keep
					// their capitals.
					topic.setId(item.getString("id"));
					topic.setUserId(item.getString("userid"));
					topic.setNickname(item.getString("nickname"));
					topic.setUserAvatar(item.getString("UserAvatar"));
					topic.setTitle(item.getString("title"));
					topic.setInfo(item.getString("info"));
					topic.setPicUrl(item.getString("Pic_Url"));
					topic.setAddTime(item.getString("addtime"));
					topic.setLastTime(item.getString("lasttime"));
					topic.setLikeNum(item.getString("likenum"));
					topic.setCommentNum(item.getString("commentnum"));

					JSONArray jsonArray1 = item.getJSONArray("TopicImages");
					int numberOfItems1 = jsonArray1.length();
					for (int j = 0; j < numberOfItems1; ++j) {
						// Images are created through the topic's newTopicImage. Each one gets its
						// position in the array as a string index: "0" for the first, "1" for the
						// second, and so on.
						final BbsTopic.TopicImage image = topic.newTopicImage();
						final JSONObject item1 = (JSONObject) jsonArray1.opt(j);
						image.setIndex(String.valueOf(j));
						image.setId(item1.getString("Id"));
						image.setUserId(item1.getString("UserId"));
						image.setTopicId(item1.getString("TopicId"));
						// Image paths are appended to picHost(), so Pic_Url must be a path
						// starting with "/". For example, "/a.jpg" becomes the host followed by
						// "/a.jpg". The topic's own Pic_Url above is stored without a host.
						image.setPicUrl(picHost() + item1.getString("Pic_Url"));
						image.setAddTime(item1.getString("AddTime"));
						image.setCommentId(item1.getString("CommentId"));
						image.setStatus(item1.getString("Status"));
						try {
							imageList.add(image);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The image list is attached after the inner loop, so a topic whose
					// TopicImages array is empty gets an empty list, not null.
					topic.setImages(imageList);
					topicList.add(topic);
				}
			}
		}
		return topicList;
	}

	/**
	 * Reads the user's forum counters, TopicNum, CommentNum and LikeNum, into an ItemGroups. It
	 * needs both Msg "OK" and Ret exactly "0". For example, Ret "1" with Msg "OK" gives null.
	 */
	public static ItemGroups getTopicsWithImages(String userId, String versionCode, Context context) throws JSONException {
		ItemGroups backData = null;
		String returnString = WebServiceApi.getUserBbsInfo(userId,versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK") && Ret.equals("0")  ) {   // 根据返回码，判断业务。
				backData = new ItemGroups(); 
				final JSONObject dataObject = jsonObject.getJSONObject("Data");
					backData.setTopicNum(dataObject.getString("TopicNum"));
					backData.setCommentNum(dataObject.getString("CommentNum"));
					backData.setLikeNum(dataObject.getString("LikeNum"));
					 
			}
		}
		return backData;
	}

	/**
	 * Reads products into FindEntry objects with the same thirteen keys as getOrderedProducts. Msg
	 * must be lower-case "ok".
	 */
	public static List getProductInfoByIdList(String typeindex, String orderString, String myId, Context context) throws JSONException {
		List descList = null;
		String returnString = WebServiceApi.getProductListByIdList(typeindex, orderString,myId,context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("ok")   ) {   // 根据返回码，判断业务。

				descList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final FindEntry allProductItem = new FindEntry(); 
					
					allProductItem.setIndexValue(item.getString("IndexValue"));
					allProductItem.setPicUrl(item.getString("Pic_Url"));
					allProductItem.setLikes(item.getString("Likes"));
					allProductItem.setTitle(item.getString("Title"));
					allProductItem.setNick(item.getString("Nick"));
					allProductItem.setOldPrice(item.getString("Old_Price"));
					allProductItem.setPriceUpDown(item.getString("PriceUpDown"));
					allProductItem.setCouponRate(item.getString("Coupon_Rate"));
					allProductItem.setProductId(item.getString("ProductId"));
					allProductItem.setPrice(item.getString("Price"));
					allProductItem.setVolume(item.getString("Volume"));
					allProductItem.setComments(item.getString("Comments"));
					allProductItem.setOrderString(item.getString("OrderString"));

					try {
						descList.add(allProductItem);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}
		return descList;
	}

	/**
	 * The request here is getHotKeys. Each Data entry becomes a CateItem holding Id, IndexValue,
	 * AddTime and the keyword text from Keys.
	 */
	public static List getLastLuckyLots(String userId, String versionCode,String status, Context context) throws JSONException {
		List itemList = null;
		String returnString = WebServiceApi.getHotKeys(userId, versionCode, status, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				itemList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final CateItem detail = new CateItem();
					
					detail.setId(item.getString("Id"));
					detail.setIndexValue(item.getString("IndexValue"));
					detail.setKeys(item.getString("Keys"));
					detail.setAddTime(item.getString("AddTime"));

					try {
						itemList.add(detail);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}
		return itemList;
	}

	/**
	 * Picks the request by searchType: "2" calls searchProductByBrand, which takes no category,
	 * and any other value calls searchProduct with the category. A null searchType throws
	 * NullPointerException before any request. The method returns the parsed list on Msg "OK" and
	 * null otherwise.
	 */
	public static List searchProducts(String sid, String typeIndex, String category, String keyword, String orderString, String filter, String sortType, String pageIndex, String userId, String versionCode, String searchType, Context context) throws JSONException {
		String returnString;
		if (searchType.equals("2")) {
			returnString = WebServiceApi.searchProductByBrand(sid, typeIndex, keyword, orderString, filter, sortType, pageIndex, userId, versionCode, context);
		} else {
			returnString = WebServiceApi.searchProduct(sid, typeIndex, category, keyword, orderString, filter, sortType, pageIndex, userId, versionCode, context);
		}
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			// RecCount must be present at the top level even though only the list is returned; a
			// reply without it throws JSONException.
			final String RecCount = jsonObject.getString("RecCount");
			if (Msg.equals("OK")) {   // 根据返回码，判断业务。

				List productList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final FindEntry productItem = new FindEntry();

					productItem.setIndexValue(item.getString("IndexValue"));
					productItem.setPicUrl(item.getString("Pic_Url"));
					productItem.setLikes(item.getString("Likes"));
					productItem.setTitle(item.getString("Title"));
					productItem.setNick(item.getString("Nick"));
					// Search results also carry ProductionDate and the lower-case isused key,
					// which getOrderedProducts does not read.
					productItem.setProductionDate(item.getString("ProductionDate"));
					productItem.setOldPrice(item.getString("Old_Price"));
					productItem.setPriceUpDown(item.getString("PriceUpDown"));
					productItem.setCouponRate(item.getString("Coupon_Rate"));
					productItem.setProductId(item.getString("ProductId"));
					productItem.setPrice(item.getString("Price"));
					productItem.setVolume(item.getString("Volume"));
					productItem.setComments(item.getString("Comments"));
					productItem.setOrderString(item.getString("OrderString"));
					productItem.setIsUsed(item.getString("isused"));

					try {
						productList.add(productItem);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return productList;
			}
		}
		return null;
	}

	/**
	 * Reads album shops into ShopBrief objects, taking only the ShopInfo object from each Data
	 * entry. Compare getShopsWithTop, which also reads Top4. Msg must be lower-case "ok".
	 */
	public static List getShopBriefs(String sid, String typeIndex, String orderString, String pageIndex, String userId, String versionCode, Context context) throws JSONException {
		List shopList = null;
		String returnString = WebServiceApi.getAlbumShopList(sid, typeIndex, orderString, pageIndex, userId, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("ok")) {   // 根据返回码，判断业务。

				shopList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject infoObject = ((JSONObject) jsonArray.opt(i)).getJSONObject("ShopInfo");
					final ShopBrief shopBrief = new ShopBrief();
					shopBrief.setIndexValue(infoObject.getString("IndexValue"));
					shopBrief.setShopId(infoObject.getString("ShopId"));
					shopBrief.setSid(infoObject.getString("Sid"));
					shopBrief.setNick(infoObject.getString("Nick"));
					shopBrief.setTitle(infoObject.getString("Title"));
					shopBrief.setPicPath(infoObject.getString("Pic_Path"));
					shopBrief.setSellerCreditScore(infoObject.getString("Seller_Credit_Score"));
					shopBrief.setAddress(infoObject.getString("Address"));
					shopBrief.setIsTmall(infoObject.getString("IsTmall"));
					try {
						shopList.add(shopBrief);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return shopList;
	}

	/**
	 * Reads function entries from getTimeList as FavoriteItem objects with FunId, Title and
	 * LastTime. Null when the reply is screened out or Msg is not "OK".
	 */
	public static List getFunctionList(String sid, String category, Context context) throws JSONException {
		List historyList = null;
		String returnString = WebServiceApi.getTimeList(sid, category, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				historyList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final FavoriteItem cateItem = new FavoriteItem(); 
					
					cateItem.setFunId(item.getString("FunId"));
					cateItem.setTitle(item.getString("Title"));
					cateItem.setLastTime(item.getString("LastTime"));

					try {
						historyList.add(cateItem);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}
		return historyList;
	}

	/**
	 * Lists city entries from getTcListByCityName as TcItem objects with id, city id, title, info,
	 * picture and index. cityId, deviceId and versionCode only shape the request.
	 */
	public static List getTcList(String cityId, String typeIndex, String pageIndex, String userId, String deviceId, String versionCode, Context context) throws JSONException {
		List tcList = null;
		String returnString = WebServiceApi.getTcListByCityName(cityId, typeIndex, pageIndex, userId, deviceId, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")) {   // 根据返回码，判断业务。

				tcList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final TcItem tcItem = new TcItem();
					tcItem.setId(item.getString("Id"));
					tcItem.setCityId(item.getString("CityId"));
					tcItem.setTitle(item.getString("Title"));
					tcItem.setInfo(item.getString("Info"));
					tcItem.setPicUrl(item.getString("PicUrl"));
					tcItem.setIndexValue(item.getString("IndexValue"));
					try {
						tcList.add(tcItem);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return tcList;
	}

	/**
	 * Reads one TC entry. Data.TCInfo fills the TcDetail itself, and the Images, OtherClass and
	 * OtherContent arrays become three lists of inner objects, created through the detail's own
	 * factory methods. All three arrays must be present, even if empty.
	 */
	public static TcDetail getTcDetail(String tcId, String userId, String versionCode, Context context) throws JSONException {
		TcDetail backData = null;
		String returnString = WebServiceApi.getTcInfo(tcId, userId, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")) {   // 根据返回码，判断业务。
				backData = new TcDetail();
				List imageList = new ArrayList();
				List classList = new ArrayList();
				List contentList = new ArrayList();
				final JSONObject dataObject = jsonObject.getJSONObject("Data");
				final JSONObject infoObject = dataObject.getJSONObject("TCInfo");
				backData.setId(infoObject.getString("Id"));
				backData.setCityId(infoObject.getString("CityId"));
				backData.setInfo(infoObject.getString("Info"));
				backData.setTitle(infoObject.getString("Title"));
				backData.setPicUrl(infoObject.getString("PicUrl"));
				backData.setIndexValue(infoObject.getString("IndexValue"));

				JSONArray jsonArray = dataObject.getJSONArray("Images");
				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final TcDetail.TcImage image = backData.newImage();
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					image.setId(item.getString("Id"));
					image.setTcId(item.getString("TcId"));
					image.setPicUrl(item.getString("PicUrl"));
					image.setIndexValue(item.getString("IndexValue"));
					try {
						imageList.add(image);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				backData.setImages(imageList);

				JSONArray jsonArray1 = dataObject.getJSONArray("OtherClass");
				int numberOfItems1 = jsonArray1.length();
				for (int i = 0; i < numberOfItems1; ++i) {
					final TcDetail.OtherClass otherClass = backData.newOtherClass();
					final JSONObject item = (JSONObject) jsonArray1.opt(i);
					otherClass.setId(item.getString("Id"));
					otherClass.setTcId(item.getString("TcId"));
					otherClass.setClassName(item.getString("ClassName"));
					otherClass.setIndexValue(item.getString("IndexValue"));
					try {
						classList.add(otherClass);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				backData.setOtherClasses(classList);

				JSONArray jsonArray2 = dataObject.getJSONArray("OtherContent");
				int numberOfItems2 = jsonArray2.length();
				for (int i = 0; i < numberOfItems2; ++i) {
					final TcDetail.OtherContent otherContent = backData.newOtherContent();
					final JSONObject item = (JSONObject) jsonArray2.opt(i);
					// OtherContent entries carry a ClassId, but the class and content lists are
					// stored separately; no grouping by ClassId happens here.
					otherContent.setId(item.getString("Id"));
					otherContent.setTcId(item.getString("TcId"));
					otherContent.setClassId(item.getString("ClassId"));
					otherContent.setContentName(item.getString("ContentName"));
					otherContent.setIndexValue(item.getString("IndexValue"));
					try {
						contentList.add(otherContent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				backData.setOtherContents(contentList);
			}
		}
		return backData;
	}

	/**
	 * Looks up a product code and fills ProductCodeInfo from Data, then adds one Item per Itemlist
	 * entry. The keys mix cases as sent (productcode, itemname, brandName, FirmName), and the item
	 * image is read from img2.
	 */
	public static ProductCodeInfo getProductCodeInfo(String productCode, String userId, String deviceId, String versionCode, Context context) throws JSONException {
		ProductCodeInfo backData = null;
		String returnString = WebServiceApi.queryProductCode(productCode, userId, deviceId, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")) {   // 根据返回码，判断业务。
				backData = new ProductCodeInfo();
				List itemList = new ArrayList();
				final JSONObject dataObject = jsonObject.getJSONObject("Data");
				backData.setProductCode(dataObject.getString("productcode"));
				backData.setFirmName(dataObject.getString("FirmName"));
				backData.setFirmAddress(dataObject.getString("FirmAddress"));
				backData.setItemName(dataObject.getString("itemname"));
				backData.setItemSpecification(dataObject.getString("ItemSpecification"));
				backData.setBrandName(dataObject.getString("brandName"));

				JSONArray jsonArray = dataObject.getJSONArray("Itemlist");
				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final ProductCodeInfo.Item codeItem = backData.newItem();
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					codeItem.setName(item.getString("name"));
					codeItem.setImage(item.getString("img2"));
					codeItem.setPrice(item.getString("price"));
					codeItem.setOriginalPrice(item.getString("originalPrice"));
					codeItem.setItemNumId(item.getString("itemNumId"));
					codeItem.setNick(item.getString("nick"));
					try {
						itemList.add(codeItem);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				backData.setItems(itemList);
			}
		}
		return backData;
	}

	/**
	 * Each Data entry holds a TCProduct object and a ProductInfo object. The first fills a
	 * TcProduct, and the second fills an OrderDetail that is attached to it as productInfo.
	 */
	public static List getTcProducts(String tcId, String classId, String contentId, String pageIndex, String userId, String versionCode, Context context) throws JSONException {
		List productList = null;
		String returnString = WebServiceApi.getTcProductsList(tcId, classId, contentId, pageIndex, userId, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")) {   // 根据返回码，判断业务。

				productList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final TcProduct tcProduct = new TcProduct();
					final OrderDetail productInfo = new OrderDetail();
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final JSONObject tcObject = item.getJSONObject("TCProduct");
					tcProduct.setId(tcObject.getString("Id"));
					tcProduct.setTcId(tcObject.getString("TcId"));
					tcProduct.setProductId(tcObject.getString("ProductId"));
					tcProduct.setIndexValue(tcObject.getString("IndexValue"));
					tcProduct.setItemId(tcObject.getString("ItemId"));
					final JSONObject infoObject = item.getJSONObject("ProductInfo");
					productInfo.setIndexValue(infoObject.getString("IndexValue"));
					productInfo.setPicUrl(infoObject.getString("Pic_Url"));
					productInfo.setTitle(infoObject.getString("Title"));
					productInfo.setLikes(infoObject.getString("Likes"));
					productInfo.setPromotionPrice(infoObject.getString("Promotion_Price"));
					productInfo.setNick(infoObject.getString("Nick"));
					productInfo.setProductionDate(infoObject.getString("ProductionDate"));
					productInfo.setOldPrice(infoObject.getString("Old_Price"));
					productInfo.setPriceUpDown(infoObject.getString("PriceUpDown"));
					productInfo.setCouponRate(infoObject.getString("Coupon_Rate"));
					productInfo.setProductId(infoObject.getString("ProductId"));
					productInfo.setPrice(infoObject.getString("Price"));
					productInfo.setVolume(infoObject.getString("Volume"));
					productInfo.setOrderString(infoObject.getString("OrderString"));
					productInfo.setComments(infoObject.getString("Comments"));
					tcProduct.setProductInfo(productInfo);
					productList.add(tcProduct);
				}
			}
		}
		return productList;
	}

	/**
	 * Reads home ads and home products from two top-level arrays, Data and ProductInfo, into one
	 * HomeAdData. Only Msg is checked at the top level, so Ret and ErrorCode may be absent. Both
	 * arrays must be present, even if empty.
	 */
	public static HomeAdData getHomeAds(String adType, String userId, String versionCode, Context context) throws JSONException {
		HomeAdData backData = null;
		String returnString = WebServiceApi.getHomeModels(adType, userId, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")) {   // 根据返回码，判断业务。
				backData = new HomeAdData();
				List adList = new ArrayList();
				List productList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");
				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final HomeAd homeAd = new HomeAd();
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					homeAd.setId(item.getString("Id"));
					homeAd.setAdType(item.getString("AdType"));
					homeAd.setContentId(item.getString("ContentId"));
					homeAd.setTitle(item.getString("Title"));
					homeAd.setPicUrl(item.getString("Pic_Url"));
					homeAd.setUrl(item.getString("Url"));
					homeAd.setAndroidSrcUrl(item.getString("AndroidSrcUrl"));
					homeAd.setIndexValue(item.getString("IndexValue"));
					homeAd.setPublished(item.getString("Published"));
					homeAd.setDeviceType(item.getString("DeviceType"));
					homeAd.setClickCount(item.getString("ClickCount"));
					homeAd.setSrcUrl(item.getString("SrcUrl"));
					adList.add(homeAd);
				}
				backData.setAds(adList);

				JSONArray jsonArray1 = jsonObject.getJSONArray("ProductInfo");
				int numberOfItems1 = jsonArray1.length();
				for (int i = 0; i < numberOfItems1; ++i) {
					final HomeProduct homeProduct = new HomeProduct();
					final JSONObject item = (JSONObject) jsonArray1.opt(i);
					homeProduct.setOrderString(item.getString("OrderString"));
					homeProduct.setIndexValue(item.getString("IndexValue"));
					homeProduct.setPicUrl(item.getString("Pic_Url"));
					homeProduct.setTitle(item.getString("Title"));
					homeProduct.setLikes(item.getString("Likes"));
					homeProduct.setPromotionPrice(item.getString("Promotion_Price"));
					homeProduct.setNick(item.getString("Nick"));
					homeProduct.setProductionDate(item.getString("ProductionDate"));
					homeProduct.setOldPrice(item.getString("Old_Price"));
					homeProduct.setPriceUpDown(item.getString("PriceUpDown"));
					homeProduct.setCouponRate(item.getString("Coupon_Rate"));
					homeProduct.setProductId(item.getString("ProductId"));
					homeProduct.setPrice(item.getString("Price"));
					homeProduct.setVolume(item.getString("Volume"));
					homeProduct.setComments(item.getString("Comments"));
					homeProduct.setIsUsed(item.getString("isused"));
					productList.add(homeProduct);
				}
				backData.setProducts(productList);
			}
		}
		return backData;
	}

	/**
	 * Posts a new forum topic and reduces the reply to a word. The result is "ok" when Msg is
	 * "OK", "fail" for any other Msg, and "" when the reply is screened out. The reply's Data is
	 * never read.
	 */
	public static String checkSubmitResult(String userId, String title, String info, String contact, String deviceId, String versionCode, Context context) throws JSONException {
		String backData;
		String returnString = WebServiceApi.addBbsTopic(userId, title, info, contact, deviceId, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			// Ret and ErrorCode must still exist in the reply, because the reads above throw
			// without them, even though the result depends only on Msg.
			backData = Msg.equals("OK") ? "ok" : "fail";
		} else {
			backData = "";
		}
		return backData;
	}

	/**
	 * Sends TC feedback for a content id and status. It has the same three results as
	 * checkSubmitResult: "ok", "fail" or "".
	 */
	public static String checkUpdateResult(String userId, String contentId, String status, String versionCode, Context context) throws JSONException {
		String backData;
		String returnString = WebServiceApi.addTcFeedback(userId, contentId, status, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			backData = Msg.equals("OK") ? "ok" : "fail";
		} else {
			backData = "";
		}
		return backData;
	}

	/**
	 * Sends addBbsImages and returns Data as a string when Msg is "OK". A refused reply and a
	 * screened-out reply both give "", so a caller cannot tell them apart.
	 */
	public static String fetchDataString(String userId, String contentId, String versionCode, Context context) throws JSONException {
		String backData;
		String returnString = WebServiceApi.addBbsImages(userId, contentId, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			backData = Msg.equals("OK") ? jsonObject.getString("Data") : "";
		} else {
			backData = "";
		}
		return backData;
	}

	public static String toggleStatus(String userId, String contentId, String versionCode, String status, Context context) throws JSONException {
		String backData;
		// The opposite of the current status is sent
		String returnString = WebServiceApi.addBbsLike(userId, contentId, versionCode, status.equals("0") ? "1" : "0", context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			backData = Msg.equals("OK") ? "ok" : "fail";
		} else {
			backData = "";
		}
		return backData;
	}

	/**
	 * Adds a comment to a topic, with optional info and picture URL. The results are "ok", "fail"
	 * or "", as in checkSubmitResult.
	 */
	public static String checkPostResult(String userId, String topicId, String info, String picUrl, String deviceId, String versionCode, Context context) throws JSONException {
		String backData;
		String returnString = WebServiceApi.addBbsComment(userId, topicId, info, picUrl, deviceId, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			backData = Msg.equals("OK") ? "ok" : "fail";
		} else {
			backData = "";
		}
		return backData;
	}

	/**
	 * Adds a reply aimed at a comment and a user through addNewBbsComment. The results are "ok",
	 * "fail" or "", as in checkSubmitResult.
	 */
	public static String checkSendResult(String userId, String topicId, String commentId, String toUserId, String info, String picUrl, String versionCode, Context context) throws JSONException {
		String backData;
		String returnString = WebServiceApi.addNewBbsComment(userId, topicId, commentId, toUserId, info, picUrl, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			backData = Msg.equals("OK") ? "ok" : "fail";
		} else {
			backData = "";
		}
		return backData;
	}

	/**
	 * Reads a page of topics, each with images and a linked product, plus the top topics, into a
	 * TopicPage. Every topic must carry a TProductInfo object; one that lacks it throws, and the
	 * whole page is lost.
	 */
	public static TopicPage getTopicPage(String typeIndex, String status, String pageIndex, String userId, String versionCode, Context context) throws JSONException {
		TopicPage backData = null;
		String returnString = WebServiceApi.getBbsTopicsList(typeIndex, status, pageIndex, userId, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")) {   // 根据返回码，判断业务。
				backData = new TopicPage();
				ArrayList topicList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");
				int numberOfItems = jsonArray.length();
				// topic is declared outside the loop, so when the loop ends it holds the last
				// topic parsed, or null when Data was empty. The TopData block below depends on
				// that.
				BbsTopic topic = null;
				for (int i = 0; i < numberOfItems; ++i) {
					topic = new BbsTopic();
					ArrayList imageList = new ArrayList();
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					topic.setId(item.getString("id"));
					topic.setUserId(item.getString("userid"));
					topic.setNickname(item.getString("nickname"));
					topic.setUserAvatar(item.getString("UserAvatar"));
					topic.setTitle(item.getString("title"));
					topic.setInfo(item.getString("info"));
					topic.setPicUrl(item.getString("Pic_Url"));
					topic.setAddTime(item.getString("addtime"));
					topic.setLastTime(item.getString("lasttime"));
					topic.setLikeNum(item.getString("likenum"));
					topic.setCommentNum(item.getString("commentnum"));
					// Unlike getBbsTopics, this reply also carries islike, which is stored on each
					// topic.
					topic.setIsLike(item.getString("islike"));

					JSONArray jsonArray1 = item.getJSONArray("TopicImages");
					int numberOfItems1 = jsonArray1.length();
					for (int j = 0; j < numberOfItems1; ++j) {
						final BbsTopic.TopicImage image = topic.newTopicImage();
						final JSONObject item1 = (JSONObject) jsonArray1.opt(j);
						image.setIndex(String.valueOf(j));
						image.setId(item1.getString("Id"));
						image.setUserId(item1.getString("UserId"));
						image.setTopicId(item1.getString("TopicId"));
						image.setPicUrl(picHost() + item1.getString("Pic_Url"));
						image.setAddTime(item1.getString("AddTime"));
						image.setCommentId(item1.getString("CommentId"));
						image.setStatus(item1.getString("Status"));
						try {
							imageList.add(image);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					topic.setImages(imageList);

					final JSONObject productObject = item.getJSONObject("TProductInfo");
					final BbsTopic.TopicProduct product = topic.newTopicProduct();
					product.setProductId(productObject.getString("ProductId"));
					product.setItemId(productObject.getString("Item_iid"));
					product.setTitle(productObject.getString("title"));
					product.setPicUrl(productObject.getString("Pic_Url"));
					product.setPrice(productObject.getString("Price"));
					product.setOldPrice(productObject.getString("OldPrice"));
					product.setVolume(productObject.getString("Volume"));
					product.setIsUsed(productObject.getString("isused"));
					topic.setProduct(product);
					topicList.add(topic);
				}
				backData.setTopics(topicList);

				ArrayList topList = new ArrayList();
				// The top topics are only read when at least one topic was returned
				if (topic != null) {
					JSONArray jsonArray1 = jsonObject.getJSONArray("TopData");
					int numberOfItems1 = jsonArray1.length();
					for (int i = 0; i < numberOfItems1; ++i) {
						// Top topics are created through the last parsed topic's newTopTopic.
						// Their keys are read exactly as Addtime, Title and id.
						final BbsTopic.TopTopic topTopic = topic.newTopTopic();
						final JSONObject item = (JSONObject) jsonArray1.opt(i);
						topTopic.setAddTime(item.getString("Addtime"));
						topTopic.setTitle(item.getString("Title"));
						topTopic.setId(item.getString("id"));
						topList.add(topTopic);
					}
				}
				// topTopics is set even when TopData was skipped, so in that case it is an empty
				// list rather than null.
				backData.setTopTopics(topList);
			}
		}
		return backData;
	}

	/**
	 * Reads one topic with its images, linked product and first page of comments into a
	 * TopicDetail. A scratch BbsTopic is used only to create the image and product objects and is
	 * not returned. Each comment carries its own images, a BBSCommentsMore list of short replies
	 * and a CProductInfo product.
	 */
	public static TopicDetail getTopicDetailInfo(String topicId, String userId, String pageIndex, String deviceId, String globalDeviceId, String versionCode, Context context) throws JSONException {
		TopicDetail backData = null;
		String returnString = WebServiceApi.getBbsCommentsList(topicId, userId, pageIndex, deviceId, globalDeviceId, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")) {   // 根据返回码，判断业务。
				backData = new TopicDetail();
				final BbsTopic topic = new BbsTopic();
				ArrayList imageList = new ArrayList();
				final JSONObject dataObject = jsonObject.getJSONObject("Data");
				backData.setId(dataObject.getString("id"));
				backData.setUserId(dataObject.getString("userid"));
				backData.setNickname(dataObject.getString("nickname"));
				backData.setUserAvatar(dataObject.getString("UserAvatar"));
				backData.setTitle(dataObject.getString("title"));
				backData.setInfo(dataObject.getString("info"));
				backData.setAddTime(dataObject.getString("addtime"));
				backData.setLastTime(dataObject.getString("lasttime"));
				backData.setLikeNum(dataObject.getString("likenum"));
				backData.setCommentNum(dataObject.getString("commentnum"));
				backData.setIsLike(dataObject.getString("islike"));

				JSONArray jsonArray = dataObject.getJSONArray("TopicImages");
				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final BbsTopic.TopicImage image = topic.newTopicImage();
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					// The image index is the position in TopicImages as a string, starting at "0".
					image.setIndex(String.valueOf(i));
					image.setId(item.getString("Id"));
					image.setUserId(item.getString("UserId"));
					image.setTopicId(item.getString("TopicId"));
					// Topic and comment image paths get the same picHost() prefix, so Pic_Url
					// must start with "/".
					image.setPicUrl(picHost() + item.getString("Pic_Url"));
					image.setAddTime(item.getString("AddTime"));
					image.setCommentId(item.getString("CommentId"));
					image.setStatus(item.getString("Status"));
					try {
						imageList.add(image);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				backData.setItemList(imageList);

				final JSONObject productObject = dataObject.getJSONObject("TProductInfo");
				if (productObject != null) {
					final BbsTopic.TopicProduct product = topic.newTopicProduct();
					product.setProductId(productObject.getString("ProductId"));
					product.setItemId(productObject.getString("Item_iid"));
					product.setTitle(productObject.getString("title"));
					product.setPicUrl(productObject.getString("Pic_Url"));
					product.setPrice(productObject.getString("Price"));
					product.setOldPrice(productObject.getString("OldPrice"));
					product.setVolume(productObject.getString("Volume"));
					product.setIsUsed(productObject.getString("isused"));
					backData.setProduct(product);
				}

				List commentList = new ArrayList();
				// The comment array key is read exactly as "commnets", and the reply must use that
				// spelling for this method to parse it.
				JSONArray jsonArray1 = dataObject.getJSONArray("commnets");
				int numberOfItems1 = jsonArray1.length();
				for (int i = 0; i < numberOfItems1; ++i) {
					final TopicDetail.Comment comment = backData.newComment();
					final JSONObject item = (JSONObject) jsonArray1.opt(i);
					comment.setId(item.getString("id"));
					comment.setTopicId(item.getString("topicid"));
					comment.setCommentId(item.getString("commentid"));
					comment.setUserId(item.getString("userid"));
					comment.setUserNick(item.getString("usernick"));
					comment.setUserAvatar(item.getString("UserAvatar"));
					comment.setToUserId(item.getString("Touserid"));
					comment.setToUserNick(item.getString("Tousernick"));
					comment.setToUserAvatar(item.getString("ToUserAvatar"));
					comment.setInfo(item.getString("Info"));
					comment.setFloor(item.getString("Floor"));
					comment.setAddTime(item.getString("addtime"));

					List commentImages = new ArrayList();
					JSONArray jsonArray2 = item.getJSONArray("BBSImages");
					int numberOfItems2 = jsonArray2.length();
					for (int j = 0; j < numberOfItems2; ++j) {
						final TopicDetail.CommentImage commentImage = backData.newCommentImage();
						final JSONObject item2 = (JSONObject) jsonArray2.opt(j);
						commentImage.setId(item2.getString("Id"));
						commentImage.setUserId(item2.getString("UserId"));
						commentImage.setTopicId(item2.getString("TopicId"));
						commentImage.setPicUrl(picHost() + item2.getString("Pic_Url"));
						commentImage.setAddTime(item2.getString("AddTime"));
						commentImage.setCommentId(item2.getString("CommentId"));
						commentImage.setStatus(item2.getString("Status"));
						try {
							commentImages.add(commentImage);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					comment.setImages(commentImages);

					List replies = new ArrayList();
					JSONArray jsonArray3 = item.getJSONArray("BBSCommentsMore");
					int numberOfItems3 = jsonArray3.length();
					for (int j = 0; j < numberOfItems3; ++j) {
						final TopicDetail.Reply reply = backData.newReply();
						final JSONObject item3 = (JSONObject) jsonArray3.opt(j);
						// Short replies carry only userid, usernick, Info and addtime; they have
						// no images or product of their own.
						reply.setUserId(item3.getString("userid"));
						reply.setUserNick(item3.getString("usernick"));
						reply.setInfo(item3.getString("Info"));
						reply.setAddTime(item3.getString("addtime"));
						try {
							replies.add(reply);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					comment.setReplies(replies);

					// CProductInfo is required on every comment. A comment without it throws, and
					// no TopicDetail is returned.
					final JSONObject commentProductObject = item.getJSONObject("CProductInfo");
					final TopicDetail.CommentProduct commentProduct = backData.newCommentProduct();
					commentProduct.setProductId(commentProductObject.getString("ProductId"));
					commentProduct.setItemId(commentProductObject.getString("Item_iid"));
					commentProduct.setTitle(commentProductObject.getString("title"));
					commentProduct.setPicUrl(commentProductObject.getString("Pic_Url"));
					commentProduct.setPrice(commentProductObject.getString("Price"));
					commentProduct.setOldPrice(commentProductObject.getString("OldPrice"));
					commentProduct.setVolume(commentProductObject.getString("Volume"));
					commentProduct.setIsUsed(commentProductObject.getString("isused"));
					comment.setProduct(commentProduct);
					commentList.add(comment);
				}
				backData.setItemList(commentList);
			}
		}
		return backData;
	}

	/**
	 * Sends deleteBbsComment for a topic and status. The results are "ok", "fail" or "", as in
	 * checkSubmitResult.
	 */
	public static String checkSaveResult(String userId, String topicId, String status, String deviceId, String versionCode, Context context) throws JSONException {
		String backData;
		String returnString = WebServiceApi.deleteBbsComment(userId, topicId, status, deviceId, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			backData = Msg.equals("OK") ? "ok" : "fail";
		} else {
			backData = "";
		}
		return backData;
	}

	/**
	 * Reads more comments for a topic through getBbsCommentsMore. The TopicDetail made at the
	 * start serves only to create Comment objects and is not returned. The keys here differ in
	 * case from the comments in getTopicDetailInfo (Id, Userid, UserNick, Topicid, AddTime), and
	 * no images, replies or product are read.
	 */
	public static List getTopicComments(String topicId, String userId, String pageIndex, String status, String deviceId, String globalDeviceId, String versionCode, Context context) throws JSONException {
		final TopicDetail topicDetail = new TopicDetail();
		List commentList = null;
		String returnString = WebServiceApi.getBbsCommentsMore(topicId, userId, pageIndex, status, deviceId, globalDeviceId, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")) {   // 根据返回码，判断业务。

				commentList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final TopicDetail.Comment comment = topicDetail.newComment();
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					comment.setId(item.getString("Id"));
					comment.setUserId(item.getString("Userid"));
					comment.setUserNick(item.getString("UserNick"));
					comment.setUserAvatar(item.getString("UserAvatar"));
					comment.setToUserId(item.getString("ToUserid"));
					comment.setToUserNick(item.getString("ToUserNick"));
					comment.setToUserAvatar(item.getString("ToUserAvatar"));
					comment.setTopicId(item.getString("Topicid"));
					comment.setInfo(item.getString("Info"));
					comment.setFloor(item.getString("Floor"));
					comment.setAddTime(item.getString("AddTime"));
					try {
						commentList.add(comment);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return commentList;
	}

	/**
	 * Reads like records from getTopicLikeList into AttachmentRecord objects holding Id, Userid,
	 * Topicid and AddTime. Null when the reply is screened out or Msg is not "OK".
	 */
	public static List getTopicsList(String ids, String typ, Context context) throws JSONException {
		List attachmentList = null;
		String returnString = WebServiceApi.getTopicLikeList(ids, typ, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")   ) {   // 根据返回码，判断业务。

				attachmentList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final AttachmentRecord allProductItem = new AttachmentRecord(); 
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					allProductItem.setId(item.getString("Id"));
					allProductItem.setUserid(item.getString("Userid"));
					allProductItem.setTopicid(item.getString("Topicid"));
					allProductItem.setAddTime(item.getString("AddTime"));

					try {
						attachmentList.add(allProductItem);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}
		return attachmentList;
	}

	/**
	 * Lists the entries of getMyBbsComments, each with a SimpleTopic and a SimpleComment summary.
	 * The BBSImages array is not kept; it is reduced to a flag.
	 */
	public static List getCommentNotices(String userId, String pageIndex, String deviceId, String globalDeviceId, String versionCode, Context context) throws JSONException {
		List noticeList = null;
		String returnString = WebServiceApi.getMyBbsComments(userId, pageIndex, deviceId, globalDeviceId, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")) {   // 根据返回码，判断业务。

				noticeList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final CommentNotice notice = new CommentNotice();
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					notice.setId(item.getString("id"));
					notice.setTopicId(item.getString("topicid"));
					notice.setCommentId(item.getString("commentid"));
					notice.setUserId(item.getString("userid"));
					notice.setUserNick(item.getString("usernick"));
					notice.setUserAvatar(item.getString("UserAvatar"));
					notice.setToUserId(item.getString("Touserid"));
					notice.setToUserNick(item.getString("Tousernick"));
					notice.setToUserAvatar(item.getString("ToUserAvatar"));
					notice.setInfo(item.getString("Info"));
					notice.setFloor(item.getString("Floor"));
					notice.setAddTime(item.getString("addtime"));
					// The array must exist. hasImages is "1" for one or more images and "0" for an
					// empty array, so a comment with three images and one with one image both give
					// "1".
					if (item.getJSONArray("BBSImages").length() > 0) {
						notice.setHasImages("1");
					} else {
						notice.setHasImages("0");
					}
					final CommentNotice.SimpleTopic simpleTopic = notice.newSimpleTopic();
					final JSONObject topicObject = item.getJSONObject("SimpleTopic");
					simpleTopic.setId(topicObject.getString("id"));
					simpleTopic.setTitle(topicObject.getString("title"));
					simpleTopic.setInfo(topicObject.getString("info"));
					simpleTopic.setPicUrl(topicObject.getString("Pic_Url"));
					simpleTopic.setLikeNum(topicObject.getString("likenum"));
					simpleTopic.setCommentNum(topicObject.getString("commentnum"));
					simpleTopic.setStatus(topicObject.getString("status"));
					notice.setSimpleTopic(simpleTopic);
					final CommentNotice.SimpleComment simpleComment = notice.newSimpleComment();
					final JSONObject commentObject = item.getJSONObject("SimpleComment");
					simpleComment.setId(commentObject.getString("id"));
					simpleComment.setTopicId(commentObject.getString("topicid"));
					simpleComment.setInfo(commentObject.getString("info"));
					notice.setSimpleComment(simpleComment);
					try {
						noticeList.add(notice);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return noticeList;
	}

	/**
	 * Parses getToMyBbsComments with exactly the same keys and the same hasImages rule as
	 * getCommentNotices. A key change in one of these replies needs the matching change in the
	 * other method.
	 */
	public static List getReplyNotices(String userId, String pageIndex, String deviceId, String globalDeviceId, String versionCode, Context context) throws JSONException {
		List noticeList = null;
		String returnString = WebServiceApi.getToMyBbsComments(userId, pageIndex, deviceId, globalDeviceId, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")) {   // 根据返回码，判断业务。

				noticeList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final CommentNotice notice = new CommentNotice();
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					notice.setId(item.getString("id"));
					notice.setTopicId(item.getString("topicid"));
					notice.setCommentId(item.getString("commentid"));
					notice.setUserId(item.getString("userid"));
					notice.setUserNick(item.getString("usernick"));
					notice.setUserAvatar(item.getString("UserAvatar"));
					notice.setToUserId(item.getString("Touserid"));
					notice.setToUserNick(item.getString("Tousernick"));
					notice.setToUserAvatar(item.getString("ToUserAvatar"));
					notice.setInfo(item.getString("Info"));
					notice.setFloor(item.getString("Floor"));
					notice.setAddTime(item.getString("addtime"));
					if (item.getJSONArray("BBSImages").length() > 0) {
						notice.setHasImages("1");
					} else {
						notice.setHasImages("0");
					}
					final CommentNotice.SimpleTopic simpleTopic = notice.newSimpleTopic();
					final JSONObject topicObject = item.getJSONObject("SimpleTopic");
					simpleTopic.setId(topicObject.getString("id"));
					simpleTopic.setTitle(topicObject.getString("title"));
					simpleTopic.setInfo(topicObject.getString("info"));
					simpleTopic.setPicUrl(topicObject.getString("Pic_Url"));
					simpleTopic.setLikeNum(topicObject.getString("likenum"));
					simpleTopic.setCommentNum(topicObject.getString("commentnum"));
					simpleTopic.setStatus(topicObject.getString("status"));
					notice.setSimpleTopic(simpleTopic);
					final CommentNotice.SimpleComment simpleComment = notice.newSimpleComment();
					final JSONObject commentObject = item.getJSONObject("SimpleComment");
					simpleComment.setId(commentObject.getString("id"));
					simpleComment.setTopicId(commentObject.getString("topicid"));
					simpleComment.setInfo(commentObject.getString("info"));
					notice.setSimpleComment(simpleComment);
					try {
						noticeList.add(notice);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return noticeList;
	}

	/**
	 * Reads the user's own topics through getMyBbsTopicsList, using the same topic and image keys
	 * as getBbsTopics, but Msg must be "OK" here. No islike or product is read.
	 */
	public static ArrayList getUserBbsTopics(String userId, String pageIndex, String deviceId, String globalDeviceId, String versionCode, Context context) throws JSONException {
		ArrayList topicList = null;
		String returnString = WebServiceApi.getMyBbsTopicsList(userId, pageIndex, deviceId, globalDeviceId, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")) {   // 根据返回码，判断业务。

				topicList = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final BbsTopic topic = new BbsTopic();
					ArrayList imageList = new ArrayList();
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					topic.setId(item.getString("id"));
					topic.setUserId(item.getString("userid"));
					topic.setNickname(item.getString("nickname"));
					topic.setUserAvatar(item.getString("UserAvatar"));
					topic.setTitle(item.getString("title"));
					topic.setInfo(item.getString("info"));
					topic.setPicUrl(item.getString("Pic_Url"));
					topic.setAddTime(item.getString("addtime"));
					topic.setLastTime(item.getString("lasttime"));
					topic.setLikeNum(item.getString("likenum"));
					topic.setCommentNum(item.getString("commentnum"));

					JSONArray jsonArray1 = item.getJSONArray("TopicImages");
					int numberOfItems1 = jsonArray1.length();
					for (int j = 0; j < numberOfItems1; ++j) {
						final BbsTopic.TopicImage image = topic.newTopicImage();
						final JSONObject item1 = (JSONObject) jsonArray1.opt(j);
						image.setIndex(String.valueOf(j));
						image.setId(item1.getString("Id"));
						image.setUserId(item1.getString("UserId"));
						image.setTopicId(item1.getString("TopicId"));
						image.setPicUrl(picHost() + item1.getString("Pic_Url"));
						image.setAddTime(item1.getString("AddTime"));
						image.setCommentId(item1.getString("CommentId"));
						image.setStatus(item1.getString("Status"));
						try {
							imageList.add(image);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					topic.setImages(imageList);
					topicList.add(topic);
				}
			}
		}
		return topicList;
	}

	/**
	 * Builds three parallel lists in Data order. groups holds one GroupInfo per entry, groupItems
	 * holds one list of GroupItem per entry from gItems, and brandItems holds one list of
	 * GroupBrandItem per entry from bItems. Index i refers to the same group in all three lists;
	 * for example, the third group's brands are brandItems.get(2).
	 */
	public static GroupData getGroupData(String typeIndex, String versionCode, Context context) throws JSONException {
		GroupData backData = null;
		String returnString = WebServiceApi.getGroupBrandList(typeIndex, versionCode, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Ret = jsonObject.getString("Ret");
			final String ErrorCode= jsonObject.getString("ErrorCode");
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")) {   // 根据返回码，判断业务。
				backData = new GroupData();
				List groupList = new ArrayList();
				List groupItemLists = new ArrayList();
				List brandItemLists = new ArrayList();
				JSONArray jsonArray = jsonObject.getJSONArray("Data");
				int numberOfItems = jsonArray.length();
				for (int i = 0; i < numberOfItems; ++i) {
					final JSONObject item = (JSONObject) jsonArray.opt(i);
					final JSONObject groupObject = item.getJSONObject("GroupInfo");
					final GroupInfo groupInfo = new GroupInfo();
					groupInfo.setGroupId(groupObject.getString("GroupId"));
					groupInfo.setGroupName(groupObject.getString("GroupName"));
					groupInfo.setCount(groupObject.getString("Count"));
					groupInfo.setIndexValue(groupObject.getString("IndexValue"));
					groupList.add(groupInfo);

					List groupItems = new ArrayList();
					JSONArray jsonArray1 = item.getJSONArray("gItems");
					int numberOfItems1 = jsonArray1.length();
					for (int j = 0; j < numberOfItems1; ++j) {
						final JSONObject item1 = (JSONObject) jsonArray1.opt(j);
						final GroupItem groupItem = new GroupItem();
						groupItem.setId(item1.getString("Id"));
						groupItem.setGroupId(item1.getString("GroupId"));
						groupItem.setTitle(item1.getString("Title"));
						groupItem.setContentType(item1.getString("ContentType"));
						groupItem.setIndexValue(item1.getString("IndexValue"));
						groupItem.setPicUrl(item1.getString("Pic_Url"));
						groupItems.add(groupItem);
					}
					groupItemLists.add(groupItems);

					List brandItems = new ArrayList();
					JSONArray jsonArray2 = item.getJSONArray("bItems");
					int numberOfItems2 = jsonArray2.length();
					for (int j = 0; j < numberOfItems2; ++j) {
						final JSONObject item2 = (JSONObject) jsonArray2.opt(j);
						final GroupBrandItem brandItem = new GroupBrandItem();
						brandItem.setId(item2.getString("Id"));
						// Brand items take GroupId from the enclosing GroupInfo, not from their
						// own object, so each one always matches the group it was listed under.
						brandItem.setGroupId(groupObject.getString("GroupId"));
						brandItem.setTitle(item2.getString("Title"));
						brandItem.setContentType(item2.getString("ContentType"));
						brandItem.setIndexValue(item2.getString("IndexValue"));
						brandItem.setPicUrl(item2.getString("Pic_Url"));
						brandItem.setPublished(item2.getString("Published"));
						brandItem.setKeys(item2.getString("Keys"));
						brandItem.setCityId(item2.getString("CityId"));
						brandItem.setFilterFlag(item2.getString("FilterFlag"));
						brandItem.setSortType(item2.getString("SortType"));
						brandItem.setMemo(item2.getString("Memo"));
						brandItem.setAddTime(item2.getString("AddTime"));
						brandItem.setPubTime(item2.getString("PubTime"));
						brandItems.add(brandItem);
					}
					brandItemLists.add(brandItems);
				}
				// The three lists are set together after the loop and always have one element per
				// Data entry, so they stay the same length.
				backData.setGroups(groupList);
				backData.setGroupItems(groupItemLists);
				backData.setBrandItems(brandItemLists);
			}
		}
		return backData;
	}

	/**
	 * Logs in with a phone and code through userLoginWithId and fills a UserProfile from Data. The
	 * profile includes the Alipay name and account, the alert flag, the login count and the IP
	 * key. Only Msg is checked at the top level. Null when the reply is screened out or Msg is not
	 * "OK".
	 */
	public static UserProfile getUserProfile(String userId, String phone, String code, String deviceId, String globalDeviceId, String versionCode, String versionName, Context context) throws JSONException {
		UserProfile backData = null;
		String returnString = WebServiceApi.userLoginWithId(userId, phone, code, deviceId, globalDeviceId, versionCode, versionName, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")) {   // 根据返回码，判断业务。
				final JSONObject dataObject = jsonObject.getJSONObject("Data");
				backData = new UserProfile();
				backData.setPhone(dataObject.getString("Phone"));
				backData.setScores(dataObject.getString("Scores"));
				backData.setMMNumber(dataObject.getString("MMNumber"));
				backData.setNoZhongjiang(dataObject.getString("noZhongjiang"));
				backData.setAlipayName(dataObject.getString("AlipayName"));
				backData.setAlipayAccount(dataObject.getString("AlipayAccount"));
				backData.setSid(dataObject.getString("Sid"));
				backData.setNick(dataObject.getString("Nick"));
				backData.setAvatar(dataObject.getString("Avatar"));
				backData.setAlertFlag(dataObject.getString("AlertFlag"));
				backData.setUserId(dataObject.getString("UserId"));
				backData.setAddTime(dataObject.getString("AddTime"));
				backData.setLastTime(dataObject.getString("LastTime"));
				backData.setCount(dataObject.getString("Count"));
				backData.setIp(dataObject.getString("IP"));
			}
		}
		return backData;
	}

	/**
	 * Reads the same Data keys as getUserProfile, but from bindUserLogin. A change to the profile
	 * keys must be made in both methods.
	 */
	public static UserProfile loadUserProfile(String userId, String phone, String code, String deviceId, String globalDeviceId, String versionCode, String versionName, Context context) throws JSONException {
		UserProfile backData = null;
		String returnString = WebServiceApi.bindUserLogin(userId, phone, code, deviceId, globalDeviceId, versionCode, versionName, context);
		if (returnString != ""
				&& returnString != NO_NETWORK) {  //网络异常
			JSONObject jsonObject = new JSONObject(returnString.toString());
			final String Msg = jsonObject.getString("Msg");
			if (Msg.equals("OK")) {   // 根据返回码，判断业务。
				final JSONObject dataObject = jsonObject.getJSONObject("Data");
				backData = new UserProfile();
				backData.setPhone(dataObject.getString("Phone"));
				backData.setScores(dataObject.getString("Scores"));
				backData.setMMNumber(dataObject.getString("MMNumber"));
				backData.setNoZhongjiang(dataObject.getString("noZhongjiang"));
				backData.setAlipayName(dataObject.getString("AlipayName"));
				backData.setAlipayAccount(dataObject.getString("AlipayAccount"));
				backData.setSid(dataObject.getString("Sid"));
				backData.setNick(dataObject.getString("Nick"));
				backData.setAvatar(dataObject.getString("Avatar"));
				backData.setAlertFlag(dataObject.getString("AlertFlag"));
				backData.setUserId(dataObject.getString("UserId"));
				backData.setAddTime(dataObject.getString("AddTime"));
				backData.setLastTime(dataObject.getString("LastTime"));
				backData.setCount(dataObject.getString("Count"));
				backData.setIp(dataObject.getString("IP"));
			}
		}
		return backData;
	}

}

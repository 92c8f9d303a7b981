/*
 * Wraps each remote operation the app uses in a static method that returns the service's raw
 * response text. Every request method builds an ordered list of name/value pairs, always starting
 * with Json=2. It hands that list to WebServiceClient.callService with an operation name and one
 * of three service files: xmb.asmx, v3.asmx or v4.asmx. A response equal to "000" and any
 * exception both become an empty string. Some methods first ask isNetworkConnected and return a
 * fixed not-connected message instead of calling out. The class holds no state, so the calls need
 * no particular order.
 */
package com.solmeria.api;

import android.content.Context;

import com.solmeria.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds no fields, so every call stands alone. On connectivity, all xmb.asmx methods pre-check it,
 * only four v3.asmx methods do (drawLuckyLots, getAllProductInfo, getAlbumShopList and doLike),
 * and no v4.asmx method does.
 */
public class WebServiceApi {

	/**
	 * The single connectivity gate for the methods that pre-check. It returns NetworkUtils's
	 * answer unchanged, so whatever that helper treats as available decides whether those methods
	 * call the service or return the not-connected message.
	 */
	public static boolean isNetworkConnected(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	/**
	 * 获取专题列表
	 *
	 * @param updown
	 *            上翻 ，下翻
	 * @param indexValue
	 *            索引值
	 * @param ReqNum
	 *            返回数量
	 * @param context
	 * @return
	 */
	public static String getTopicList(String updown, String indexValue,
									  String ReqNum, Context context) {
		// The result is one of three values: the not-connected message when the gate fails, ""
		// when the service answers "000" or anything throws, and otherwise the service's raw text.
		// For example, arguments ("1", "0", "20") send Json=2, UpDown=1, IndexValue=0 and
		// ReqNum=20 to TopicList on xmb.asmx.
		String ret = ""; // 000 表示服务器异常
		// Runs before any pair is built, so with no connection nothing is sent. A caller must
		// compare the result against the message literal to tell this case apart from a payload.
		if (!isNetworkConnected(context)) {
			return ret = "网络没有连接";
		}

		// An ArrayList keeps insertion order, so the pairs reach callService in exactly the order
		// they are added below.
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// Json=2 is always the first pair, here and in every other request method of this class.
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UpDown", updown));
		args.add(new BasicNameValuePair("IndexValue", indexValue));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {
			// The method returns only after callService returns, so the calling thread waits for
			// the whole exchange.
			ret = WebServiceClient.callService("TopicList", args, "xmb.asmx");

			// If callService hands back null, this equals call throws a NullPointerException, and
			// the catch below turns that into "" as well.
			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			// The stack trace is printed and the exception is swallowed. Nothing propagates, so
			// callers need no try block around these methods.
			e.printStackTrace();
			ret = "";
		}
		// Never null on any path: ret starts as "", each branch assigns a literal, and a
		// callService result only survives after equals has been called on it.
		return ret;
	}

	/**
	 * 执行抽奖
	 *
	 * @param userID
	 *            用户ID
	 * @param appVersion
	 *            APP版本号
	 * @param id
	 * @param context
	 * @return
	 */
	public static String drawLuckyLots(String userID, String appVersion,
									   String id, Context context) {
		// Sends UserId, a fixed DeviceType=2, AppVersion and Id to DoGetLuckyLots on v3.asmx after
		// the connectivity gate. The outcome follows the same three-way rule as getTopicList.
		String ret = ""; // 000 表示服务器异常
		if (!isNetworkConnected(context)) {
			return ret = "网络没有连接";
		}

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", userID));
		// DeviceType is hard-coded to 2 here and in most user-scoped requests. Only userLogin and
		// userLoginWithId let the caller choose it.
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", appVersion));
		args.add(new BasicNameValuePair("Id", id));

		try {

			// The third argument names the service file passed to callService. Some operation
			// names appear under more than one file (SearchProduct, ShopList), so this string and
			// the operation name together pick the target.
			ret = WebServiceClient.callService("DoGetLuckyLots", args, "v3.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			// A failed draw call and a "000" answer both leave the caller with "". The return
			// value alone cannot show whether the service acted on the request.
			ret = "";
		}
		return ret;
	}

	/**
	 * 获取价格
	 *
	 * @param productId
	 * @param context
	 * @return
	 */
	public static String getProductValues(String productId, Context context) {
		// Looks up a single ProductId through ProductValues on xmb.asmx. Unlike getAllProductInfo,
		// it sends no UserId, DeviceType or AppVersion.
		String ret = ""; // 000 表示服务器异常
		if (!isNetworkConnected(context)) {
			return ret = "网络没有连接";
		}

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		// BasicNameValuePair accepts a null value, so a null productId is still added as a pair.
		// What happens to it then is up to callService.
		args.add(new BasicNameValuePair("ProductId", productId));

		try {
			ret = WebServiceClient.callService("ProductValues", args, "xmb.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 获取今日列表
	 *
	 * @param updown
	 * @param indexValue
	 * @param ReqNum
	 * @param context
	 * @return
	 */
	public static String getTodayList(String updown, String indexValue,
									  String ReqNum, Context context) {
		// Uses the same request shape as getTopicList (UpDown, IndexValue, ReqNum), aimed at
		// TodayList. The paging values are passed through as strings without validation, so a
		// ReqNum of "abc" reaches callService unchanged.
		String ret = ""; // 000 表示服务器异常
		if (!isNetworkConnected(context)) {
			return ret = "网络没有连接";
		}

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UpDown", updown));
		args.add(new BasicNameValuePair("IndexValue", indexValue));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {
			ret = WebServiceClient.callService("TodayList", args, "xmb.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 获取排行榜
	 *
	 * @param classId
	 * @param updown
	 * @param indexValue
	 * @param ReqNum
	 * @param context
	 * @return
	 */
	public static String getTopList(String classId, String updown,
									String indexValue, String ReqNum, Context context) {
		// Adds ClassId ahead of the paging pairs before calling TopList on xmb.asmx. For example,
		// ("3", "1", "0", "10") yields the pairs Json=2, ClassId=3, UpDown=1, IndexValue=0 and
		// ReqNum=10, in that order.
		String ret = ""; // 000 表示服务器异常
		if (!isNetworkConnected(context)) {
			return ret = "网络没有连接";
		}

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		// ClassId is the only pair that separates this request's shape from getTodayList's.
		args.add(new BasicNameValuePair("ClassId", classId));
		args.add(new BasicNameValuePair("UpDown", updown));
		args.add(new BasicNameValuePair("IndexValue", indexValue));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {
			ret = WebServiceClient.callService("TopList", args, "xmb.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 获取每日美媒
	 *
	 * @param updown
	 * @param indexValue
	 * @param ReqNum
	 * @param context
	 * @return
	 */
	public static String getMeiMeiList(String updown, String indexValue,
									   String ReqNum, Context context) {
		// A paged, connectivity-gated fetch from MeiMeiList on xmb.asmx. An empty result can mean
		// the service answered "000", the call threw, or the service itself returned "".
		String ret = ""; // 000 表示服务器异常
		if (!isNetworkConnected(context)) {
			return ret = "网络没有连接";
		}

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UpDown", updown));
		args.add(new BasicNameValuePair("IndexValue", indexValue));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {
			ret = WebServiceClient.callService("MeiMeiList", args, "xmb.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 搜索产品
	 *
	 * @param userId
	 * @param appVersion
	 * @param key
	 * @param groupId
	 * @param cityId
	 * @param filterFlag
	 * @param sortType
	 * @param updown
	 * @param indexValue
	 * @param ReqNum
	 * @param context
	 * @return
	 */
	public static String searchProduct(String userId, String appVersion,
									   String key, String groupId, String cityId, String filterFlag,
									   String sortType, String updown, String indexValue, String ReqNum,
									   Context context) {
		// Builds the largest search request here, twelve pairs covering user, version, keyword,
		// group, city, filter, sort and paging, and sends it to SearchProduct on v3.asmx. No
		// connectivity gate runs first, so this method never returns the not-connected message.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", userId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", appVersion));
		args.add(new BasicNameValuePair("Key", key));
		args.add(new BasicNameValuePair("GroupId", groupId));
		args.add(new BasicNameValuePair("CityId", cityId));
		args.add(new BasicNameValuePair("FilterFlag", filterFlag));
		args.add(new BasicNameValuePair("SortType", sortType));
		args.add(new BasicNameValuePair("UpDown", updown));
		args.add(new BasicNameValuePair("IndexValue", indexValue));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {
			// searchProductByKey calls an operation of the same name on xmb.asmx with far fewer
			// pairs. The two requests differ only in the service file and the pairs sent.
			ret = WebServiceClient.callService("SearchProduct", args,
					"v3.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 搜索产品按品牌
	 *
	 * @param userId
	 * @param appVersion
	 * @param BrandId
	 * @param cityId
	 * @param filterFlag
	 * @param sortType
	 * @param updown
	 * @param indexValue
	 * @param ReqNum
	 * @param context
	 * @return
	 */
	public static String searchProductByBrand(String userId, String appVersion,
											  String BrandId, String cityId, String filterFlag, String sortType,
											  String updown, String indexValue, String ReqNum, Context context) {
		// Works like searchProduct but is keyed by BrandId instead of Key and GroupId, and goes to
		// V4_SearchProductByBrand on v4.asmx. There is no connectivity gate.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", userId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", appVersion));
		// The key strings, not the Java parameter names, are what reach callService. Renaming
		// BrandId the parameter changes nothing, but editing the quoted key changes the request.
		args.add(new BasicNameValuePair("BrandId", BrandId));
		args.add(new BasicNameValuePair("CityId", cityId));
		args.add(new BasicNameValuePair("FilterFlag", filterFlag));
		args.add(new BasicNameValuePair("SortType", sortType));
		args.add(new BasicNameValuePair("UpDown", updown));
		args.add(new BasicNameValuePair("IndexValue", indexValue));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {
			ret = WebServiceClient.callService("V4_SearchProductByBrand", args,
					"v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 记录用户操作
	 *
	 * @param userId
	 * @param actionName
	 * @param topicId
	 * @param productId
	 * @param context
	 * @return
	 */
	public static String logAction(String userId, String actionName,
								   String topicId, String productId, Context context) {
		// Reports an action to LogAction on xmb.asmx. Success or failure is visible to the caller
		// only as non-empty text, "", or the not-connected message.
		String ret = ""; // 000 表示服务器异常
		if (!isNetworkConnected(context)) {
			return ret = "网络没有连接";
		}

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", userId));
		// The actionName argument is sent under the key Action.
		args.add(new BasicNameValuePair("Action", actionName));
		args.add(new BasicNameValuePair("TopicId", topicId));
		args.add(new BasicNameValuePair("ProductId", productId));

		try {

			ret = WebServiceClient.callService("LogAction", args, "xmb.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 获取专题详情
	 *
	 * @param fID
	 * @param context
	 * @return
	 */
	public static String getTopicRows(String fID, Context context) {
		// The fID argument is sent as TopicId to TopicRows. getTopicInfo sends the identical pair
		// set to TopicInfo, so the two requests differ only in the operation name.
		String ret = ""; // 000 表示服务器异常
		if (!isNetworkConnected(context)) {
			return ret = "网络没有连接";
		}

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("TopicId", fID));

		try {
			ret = WebServiceClient.callService("TopicRows", args, "xmb.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 获取新商品详情
	 *
	 * @param productId
	 * @param userId
	 * @param appVersion
	 * @param context
	 * @return
	 */
	public static String getAllProductInfo(String productId, String userId,
										   String appVersion, Context context) {
		// productId comes first in the signature but is added last, after UserId, DeviceType and
		// AppVersion. The call goes to AllProductInfo on v3.asmx after the connectivity gate.
		String ret = ""; // 000 表示服务器异常
		if (!isNetworkConnected(context)) {
			return ret = "网络没有连接";
		}

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", userId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", appVersion));
		args.add(new BasicNameValuePair("ProductId", productId));

		try {

			ret = WebServiceClient.callService("AllProductInfo", args,
					"v3.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 获取专题内容
	 *
	 * @param fID
	 * @param context
	 * @return
	 */
	public static String getTopicInfo(String fID, Context context) {
		// A connectivity-gated topic fetch. An empty fID is still added as the TopicId pair, and
		// the answer then depends on the service.
		String ret = ""; // 000 表示服务器异常
		if (!isNetworkConnected(context)) {
			return ret = "网络没有连接";
		}

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("TopicId", fID));

		try {
			ret = WebServiceClient.callService("TopicInfo", args, "xmb.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 获取广告列表
	 *
	 * @param context
	 * @return
	 */
	public static String getAdsList(Context context) {
		// Only the Json=2 pair is sent, so nothing the caller passes shapes the request to
		// AdsList2 on xmb.asmx. getAdList is a separate v3.asmx call to ADList that carries user
		// fields.
		String ret = ""; // 000 表示服务器异常
		if (!isNetworkConnected(context)) {
			return ret = "网络没有连接";
		}

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));

		try {
			ret = WebServiceClient.callService("AdsList2", args, "xmb.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 获取商品详情
	 *
	 * @param productId
	 * @param context
	 * @return
	 */
	public static String getProductInfo(String productId, Context context) {
		// A single-id product fetch from ProductInfo on xmb.asmx. getProductInfoByIdList and
		// getProductListByIdList are the list-based forms.
		String ret = ""; // 000 表示服务器异常
		if (!isNetworkConnected(context)) {
			return ret = "网络没有连接";
		}

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("ProductId", productId));

		try {
			ret = WebServiceClient.callService("ProductInfo", args, "xmb.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 根据SidList获取门店列表
	 *
	 * @param SidList
	 * @param context
	 * @return
	 */
	public static String getShopsBySidList(String SidList, Context context) {
		// SidList is forwarded as one string. Any joining of several ids into it is done by the
		// caller, not here.
		String ret = ""; // 000 表示服务器异常
		if (!isNetworkConnected(context)) {
			return ret = "网络没有连接";
		}

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("SidList", SidList));

		try {
			ret = WebServiceClient.callService("ShopsBySidList", args,
					"xmb.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 根据商品ID列表获取商品信息
	 *
	 * @param productIdList
	 * @param context
	 * @return
	 */
	public static String getProductInfoByIdList(String productIdList,
												Context context) {
		// Sends ProductIdList as a single pair to ProductInfoByIdList on xmb.asmx. Compare
		// getProductListByIdList, which uses the key IdList and v3.asmx.
		String ret = ""; // 000 表示服务器异常
		if (!isNetworkConnected(context)) {
			return ret = "网络没有连接";
		}

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("ProductIdList", productIdList));

		try {
			ret = WebServiceClient.callService("ProductInfoByIdList", args,
					"xmb.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 获取门店列表
	 *
	 * @param UpDown
	 * @param IndexTime
	 * @param ReqNum
	 * @param context
	 * @return
	 */
	public static String getShopList(String UpDown, String IndexTime,
									 String ReqNum, Context context) {
		// A paged, connectivity-gated shop fetch from ShopList on xmb.asmx.
		String ret = ""; // 000 表示服务器异常
		if (!isNetworkConnected(context)) {
			return ret = "网络没有连接";
		}

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UpDown", UpDown));
		// The IndexTime argument is sent under the key IndexValue, the same key the other paged
		// calls use, so no IndexTime key appears in the request.
		args.add(new BasicNameValuePair("IndexValue", IndexTime));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {
			ret = WebServiceClient.callService("ShopList", args, "xmb.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * Sends only the user header (Json, UserId, DeviceType, AppVersion) to GetTimeList on v3.asmx.
	 * It returns the raw text, or "" on a "000" answer or an exception; with no connectivity
	 * check, the not-connected message never comes from here.
	 */
	public static String getTimeList(String userId, String appVersion,
									 Context context) {
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", userId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", appVersion));

		try {
			ret = WebServiceClient.callService("GetTimeList", args, "v3.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * A keyword search with paging against SearchProduct on xmb.asmx, gated on connectivity.
	 * Unlike searchProduct, it sends no user, city, filter or sort pairs.
	 */
	public static String searchProductByKey(String key, String UpDown,
											String IndexValue, String ReqNum, Context context) {

		String ret = ""; // 000 表示服务器异常
		if (!isNetworkConnected(context)) {
			return ret = "网络没有连接";
		}

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("Key", key));
		args.add(new BasicNameValuePair("UpDown", UpDown));
		args.add(new BasicNameValuePair("IndexValue", IndexValue));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {
			ret = WebServiceClient.callService("SearchProduct", args,
					"xmb.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 获取热门关键词
	 *
	 * @param userID
	 * @param appVersion
	 * @param reqNum
	 * @param context
	 * @return
	 */
	public static String getHotKeys(String userID, String appVersion,
									String reqNum, Context context) {
		// Fetches hot keys from HotKeys on v3.asmx without a connectivity check. reqNum is the
		// only request-specific pair and is added last.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", userID));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", appVersion));
		args.add(new BasicNameValuePair("ReqNum", reqNum));

		try {

			ret = WebServiceClient.callService("HotKeys", args, "v3.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 获取相册中的商品清单
	 *
	 * @param userID
	 * @param appVersion
	 * @param albumId
	 * @param updown
	 * @param indexValue
	 * @param ReqNum
	 * @param context
	 * @return
	 */
	public static String getAlbumProductList(String userID, String appVersion,
											 String albumId, String updown, String indexValue, String ReqNum,
											 Context context) {
		// A paged product list for one album from AlbumProductList on v3.asmx. getAlbumShopList
		// takes the same arguments but checks connectivity first, while this method sends straight
		// away.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", userID));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", appVersion));
		args.add(new BasicNameValuePair("AlbumId", albumId));
		args.add(new BasicNameValuePair("UpDown", updown));
		args.add(new BasicNameValuePair("IndexValue", indexValue));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {
			ret = WebServiceClient.callService("AlbumProductList", args,
					"v3.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 获取相册相关门店列表
	 * 
	 * @param userID
	 * @param appVersion
	 * @param albumId
	 * @param updown
	 * @param indexValue
	 * @param ReqNum
	 * @param context
	 * @return
	 */
	public static String getAlbumShopList(String userID, String appVersion,
										  String albumId, String updown, String indexValue, String ReqNum,
										  Context context) {
		// Takes exactly the arguments of getAlbumProductList and sends the same eight pairs. The
		// difference is that it targets AlbumShopList and only after the connectivity gate passes.
		String ret = ""; // 000 表示服务器异常
		if (!isNetworkConnected(context)) {
			return ret = "网络没有连接";
		}

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", userID));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", appVersion));
		args.add(new BasicNameValuePair("AlbumId", albumId));
		args.add(new BasicNameValuePair("UpDown", updown));
		args.add(new BasicNameValuePair("IndexValue", indexValue));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {
			ret = WebServiceClient.callService("AlbumShopList", args,
					"v3.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 点赞
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param ContentType
	 * @param Action
	 * @param ID
	 * @param context
	 * @return
	 */
	public static String doLike(String UserId, String AppVersion, String ContentType,
								String Action, String ID, Context context) {

		// Sends a like action to DoLike on v3.asmx after the gate. ContentType and Action are
		// forwarded verbatim, so their accepted values are set by the service and are not checked
		// here.
		String ret = ""; // 000 表示服务器异常
		if (!isNetworkConnected(context)) {
			return ret = "网络没有连接";
		}

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("ContentType", ContentType));
		args.add(new BasicNameValuePair("Action", Action));
		// The ID argument becomes the key Id. addBbsLike sends its ids under lowercase keys
		// instead.
		args.add(new BasicNameValuePair("Id", ID));

		try {
			ret = WebServiceClient
					.callService("DoLike", args, "v3.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;

	}

	/**
	 * 功能:获取相册列表
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param albumIdList
	 * @param context
	 * @return
	 */
	public static String getAlbumList(String UserId, String AppVersion, String albumIdList, Context context){
		// Fetches albums by id list from AlbumList on v3.asmx. albumIdList is sent under the
		// generic key IdList, which getBbsTopicsByIdList, getShopsByIdList and
		// getProductListByIdList also use.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("IdList", albumIdList));

		try {

			ret = WebServiceClient.callService("AlbumList", args, "v3.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 功能:获取话题列表
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param topicIdList
	 * @param context
	 * @return
	 */
	public static String getBbsTopicsByIdList(String UserId, String AppVersion, String topicIdList, Context context) {
		// Sends the same five pairs as getAlbumList, but to V4_BBSTopicsByIdList on v4.asmx. Only
		// the operation name and service file tell the two apart.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("IdList", topicIdList));

		try {

			ret = WebServiceClient.callService("V4_BBSTopicsByIdList",
					args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 功能:获取用户社区信息
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param context
	 * @return
	 */
	public static String getUserBbsInfo(String UserId, String AppVersion, Context context) {
		// Only the common user header is added, so V4_GetUserBBSInfo gets no other pair from this
		// method.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));

		try {

			ret = WebServiceClient.callService("V4_GetUserBBSInfo", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;		
	}

	/**
	 * 根据门店ID列表获取相应的门店信息
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param idList
	 * @param context
	 * @return
	 */
	public static String getShopsByIdList(String UserId, String AppVersion, String idList, Context context) {
		// Reuses the operation name ShopList, but on v3.asmx with an IdList pair. getShopList
		// calls ShopList on xmb.asmx with paging pairs, so swapping the file strings would point
		// each method at the other's service.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("IdList", idList));

		try {

			ret = WebServiceClient.callService("ShopList", args, "v3.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 根据商品ID列表获取相应的商品信息
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param idList
	 * @param context
	 * @return
	 */
	public static String getProductListByIdList(String UserId, String AppVersion, String idList, Context context) {
		// An IdList-based product fetch from ProductList on v3.asmx, with no connectivity check.
		// It returns "" on "000" or an exception.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("IdList", idList));

		try {

			ret = WebServiceClient.callService("ProductList", args, "v3.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 功能:执行签到
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param context
	 * @return
	 */
	public static String dailySign(String UserId, String AppVersion, Context context){
		// Sends a sign-in action through V4_DailySign. Because failures and a "000" answer both
		// give "", a caller cannot tell from the return value alone whether the action reached the
		// service.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));

		try {

			ret = WebServiceClient.callService("V4_DailySign", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 获取用户积分
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param context
	 * @return
	 */
	public static String getUserScores(String UserId, String AppVersion, Context context) {
		// Reads scores from V4_GetUserScores on v4.asmx, sending only the user header.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));

		try {

			ret = WebServiceClient.callService("V4_GetUserScores", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 申请转账到支付宝
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param AlipayName
	 * @param AlipayAccount
	 * @param Money
	 * @param Md5
	 * @param context
	 * @return
	 */
	public static String requestAlipayTransfer(String UserId, String AppVersion, String AlipayName, String AlipayAccount,
			String Money, String Md5, Context context) {
		// Submits a transfer request with name, account, Money and Md5 to V4_Req2Alipay on
		// v4.asmx. Md5 is passed through unchanged and nothing here derives it from the other
		// fields, so whatever signature the caller built is sent as is.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("AlipayName", AlipayName));
		args.add(new BasicNameValuePair("AlipayAccount", AlipayAccount));
		// Money is a string sent without parsing or range checks, so "10.00" and "10" reach the
		// service as different text.
		args.add(new BasicNameValuePair("Money", Money));
		args.add(new BasicNameValuePair("Md5", Md5));

		try {

			ret = WebServiceClient.callService("V4_Req2Alipay", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 申请话费充值
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param Phone
	 * @param Money
	 * @param Md5
	 * @param context
	 * @return
	 */
	public static String requestPhoneTopUp(String UserId, String AppVersion, String Phone, String Money,
			String Md5, Context context) {
		// A top-up request to V4_Req2Phone on v4.asmx carrying Phone, Money and the caller's Md5.
		// It is built like requestAlipayTransfer but without the account-name pair.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("Phone", Phone));
		args.add(new BasicNameValuePair("Money", Money));
		args.add(new BasicNameValuePair("Md5", Md5));

		try {

			ret = WebServiceClient.callService("V4_Req2Phone", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 获取系统信息
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param context
	 * @return
	 */
	public static String getSystemInfo(String UserId, String AppVersion, Context context) {
		// Sends only the user header to V4_GetSystemInfo, with no connectivity check.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));

		try {

			ret = WebServiceClient.callService("V4_GetSystemInfo", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 按城市名获取TC列表
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param CityName
	 * @param UpDown
	 * @param IndexValue
	 * @param ReqNum
	 * @param context
	 * @return
	 */
	public static String getTcListByCityName(String UserId, String AppVersion, String CityName, String UpDown, 
			String IndexValue, String ReqNum, Context context) {
		// A paged list filtered by CityName from V4_TCListByCityName on v4.asmx. The city goes as
		// a name string under CityName, unlike searchProduct, which sends a CityId.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("CityName", CityName));
		args.add(new BasicNameValuePair("UpDown", UpDown));
		args.add(new BasicNameValuePair("IndexValue", IndexValue));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {

			ret = WebServiceClient.callService("V4_TCListByCityName", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 获取TC基本信息
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param TcId
	 * @param context
	 * @return
	 */
	public static String getTcInfo(String UserId, String AppVersion, String TcId, Context context) {
		// Sends one TcId plus the user header to V4_TCInfo.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("TcId", TcId));

		try {

			ret = WebServiceClient.callService("V4_TCInfo", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 获取TC商品列表
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param TcId
	 * @param UpDown
	 * @param IndexValue
	 * @param ReqNum
	 * @param context
	 * @return
	 */
	public static String getTcProductsList(String UserId, String AppVersion, String TcId, String UpDown, 
			String IndexValue, String ReqNum, Context context) {
		// Paged products for one TcId from V4_TCProductsList. The pairs go in this order: header,
		// TcId, then UpDown, IndexValue and ReqNum.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("TcId", TcId));
		args.add(new BasicNameValuePair("UpDown", UpDown));
		args.add(new BasicNameValuePair("IndexValue", IndexValue));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {

			ret = WebServiceClient.callService("V4_TCProductsList", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * 查询产品码
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param ProductCode
	 * @param ReqNum
	 * @param context
	 * @return
	 */
	public static String queryProductCode(String UserId, String AppVersion,
			String ProductCode,String ReqNum, Context context) {
		// Looks up ProductCode with a ReqNum count through V4_QueryCode on v4.asmx. The code
		// string is forwarded exactly as given, with no trimming or case change.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("ProductCode", ProductCode));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {

			ret = WebServiceClient.callService("V4_QueryCode", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 获取首页模块信息
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param ReqNum
	 * @param context
	 * @return
	 */
	public static String getHomeModels(String UserId, String AppVersion,
			String ReqNum, Context context) {
		// Sends the user header plus ReqNum to V4_HomeModels on v4.asmx.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {

			ret = WebServiceClient.callService("V4_HomeModels", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 发表新话题
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param topicName       话题名
	 * @param topicInfo       话题内容
	 * @param imgsInfo        图片路径
	 * @param albumid         商品id
	 * @param context
	 * @return
	 */
	public static String addBbsTopic(String UserId, String AppVersion, String topicName, String topicInfo, 
			String imgsInfo, String albumid, Context context) {
		// Posts a new topic to V4_NewBBSAddTopic on v4.asmx. The Java names and the keys differ:
		// topicName goes as title, topicInfo as info, imgsInfo as imagelist and albumid as
		// productid, all in lowercase.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("title", topicName));
		args.add(new BasicNameValuePair("info", topicInfo));
		args.add(new BasicNameValuePair("imagelist", imgsInfo));
		args.add(new BasicNameValuePair("productid", albumid));

		try {

			ret = WebServiceClient.callService("V4_NewBBSAddTopic", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 提交TC意见反馈
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param contact          联系方式
	 * @param msgcontent       反馈内容
	 * @param context
	 * @return
	 */
	public static String addTcFeedback(String UserId, String AppVersion, String contact, String msgcontent, Context context) {
		// Sends contact and message text to AddTCFeedback on v4.asmx under the keys Contact and
		// Msg. This operation name has no V4_ prefix even though it is sent to v4.asmx.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("Contact", contact));
		args.add(new BasicNameValuePair("Msg", msgcontent));

		try {

			ret = WebServiceClient.callService("AddTCFeedback", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 添加话题图片
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param fs       图片路径
	 * @param context
	 * @return
	 */
	public static String addBbsImages(String UserId, String AppVersion, String fs, Context context){
		// Forwards the fs value as a single pair under the key fs to V4_BBSAddImages. Whatever fs
		// holds is prepared before this call.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("fs", fs));

		try {

			ret = WebServiceClient.callService("V4_BBSAddImages", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 话题点赞
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param topicId       话题ID
	 * @param action1_0     点赞动作
	 * @param context
	 * @return
	 */
	public static String addBbsLike(String UserId, String AppVersion, String topicId, String action1_0, Context context){
		// Sends topicid and action to V4_BBSAddLike. The action value comes from the action1_0
		// argument unchanged, and this method adds no check on it.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("topicid", topicId));
		args.add(new BasicNameValuePair("action", action1_0));

		try {

			ret = WebServiceClient.callService("V4_BBSAddLike", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 发表/回复评论
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param topicId       话题ID
	 * @param commentid        评论ID
	 * @param commentinfo        评论内容
	 * @param imgsInfo        图片路径
	 * @param context
	 * @return
	 */
	public static String addBbsComment(String UserId, String AppVersion, String topicId, String commentid, String commentinfo,
			String imgsInfo, Context context){
		// Sends a comment to V4_BBSAddComment. commentid, info and imagelist are sent exactly as
		// given, including empty strings.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("topicid", topicId));
		args.add(new BasicNameValuePair("commentid", commentid));
		args.add(new BasicNameValuePair("info", commentinfo));
		args.add(new BasicNameValuePair("imagelist", imgsInfo));

		try {

			ret = WebServiceClient.callService("V4_BBSAddComment", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 发表评论
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param topicId       话题ID
	 * @param commentid        评论ID
	 * @param commentinfo        评论内容
	 * @param imgsInfo        图片路径
	 * @param productid        商品id
	 * @param context
	 * @return
	 */
	public static String addNewBbsComment(String UserId, String AppVersion, String topicId, String commentid, String commentinfo,
			String imgsInfo, String productid, Context context){
		// Sends the same pairs as addBbsComment plus a trailing productid, to V4_NewBBSAddComment
		// instead.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("topicid", topicId));
		args.add(new BasicNameValuePair("commentid", commentid));
		args.add(new BasicNameValuePair("info", commentinfo));
		args.add(new BasicNameValuePair("imagelist", imgsInfo));
		args.add(new BasicNameValuePair("productid", productid));

		try {

			ret = WebServiceClient.callService("V4_NewBBSAddComment", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	
	/**
	 * 获取话题列表
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param UpDown
	 * @param LastTime
	 * @param ReqNum
	 * @param context
	 * @return
	 */
	public static String getBbsTopicsList(String UserId, String AppVersion, String UpDown, String LastTime,
			String ReqNum, Context context){
		// A paged topic list from V4_BBSTopicsList. This group of methods pages with a LastTime
		// pair instead of IndexValue, so the caller's cursor goes under that key.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("UpDown", UpDown));
		args.add(new BasicNameValuePair("LastTime", LastTime));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {

			ret = WebServiceClient.callService("V4_BBSTopicsList", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 获取指定话题评论列表
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param UpDown
	 * @param IndexValue
	 * @param ReqNum
	 * @param TopicId        话题id
	 * @param context
	 * @return
	 */
	public static String getBbsCommentsList(String UserId, String AppVersion, String UpDown, String IndexValue,
			String ReqNum, String TopicId, Context context){
		// A comment page for one topic from V4_BBSCommentsList. The TopicId argument is added
		// last, under the lowercase key topicid, after the paging pairs.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("UpDown", UpDown));
		args.add(new BasicNameValuePair("IndexValue", IndexValue));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));
		args.add(new BasicNameValuePair("topicid", TopicId));
		
		try {

			ret = WebServiceClient.callService("V4_BBSCommentsList", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;		
	}
	
	/**
	 * 删除评论或话题
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param topicId
	 * @param commentId
	 * @param action
	 * 
	 * @param context
	 * @return
	 */
	public static String deleteBbsComment(String UserId, String AppVersion, String topicId, String commentId,
			String action, Context context){
		// Sends topicid, commentid and action to V4_BBSDelete. Nothing here chooses between
		// deleting a topic or a comment; the three values decide that on the service side.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("topicid", topicId));
		args.add(new BasicNameValuePair("commentid", commentId));
		args.add(new BasicNameValuePair("action", action));

		try {

			ret = WebServiceClient.callService("V4_BBSDelete", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 加载更多评论
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param UpDown
	 * @param ReqNum
	 * @param LastAddTime
	 * @param topicid
	 * @param commentid
	 * 
	 * @param context
	 * @return
	 */
	public static String getBbsCommentsMore(String UserId, String AppVersion, String UpDown, String ReqNum,
			String LastAddTime, String topicid, String commentid, Context context){
		// Fetches further comments for a topic and comment pair from V4_BBSCommentsMoreList on
		// v4.asmx.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("UpDown", UpDown));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));
		// The key is spelled LastAddtime with a lowercase t, unlike the LastAddTime parameter. The
		// quoted key is what is sent.
		args.add(new BasicNameValuePair("LastAddtime", LastAddTime));
		args.add(new BasicNameValuePair("topicid", topicid));
		args.add(new BasicNameValuePair("commentid", commentid));

		try {

			ret = WebServiceClient.callService("V4_BBSCommentsMoreList", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 请求添加积分记录
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param ActionType        操作类型
	 * @param ActionName        操作说明
	 * @param Info        详细信息
	 * @param AddScore        加分值
	 * @param Md5        签名
	 * 
	 * @param context
	 * @return
	 */
	public static String requestAddScore(String UserId, String AppVersion, String ActionType, String ActionName,
			String Info, String AddScore, String Md5, Context context){
		// Requests a score addition through V4_ReqAddScore with ActionType, ActionName, Info,
		// AddScore and the caller's Md5, nine pairs in all. AddScore is a string, so "5" is sent
		// as text and never parsed here.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("ActionType", ActionType));
		args.add(new BasicNameValuePair("ActionName", ActionName));
		args.add(new BasicNameValuePair("Info", Info));
		args.add(new BasicNameValuePair("AddScore", AddScore));
		args.add(new BasicNameValuePair("Md5", Md5));

		try {

			ret = WebServiceClient.callService("V4_ReqAddScore", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 获取积分抽奖活动信息
	 * 
	 * @param UserId
	 * @param AppVersion
	 * 
	 * @param context
	 * @return
	 */
	public static String getScoreLot(String UserId, String AppVersion, Context context){
		// Sends only the user header to V4_ScoreLot2 on v4.asmx.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));

		try {

			ret = WebServiceClient.callService("V4_ScoreLot2", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 获取用户绑定的手机号
	 * 
	 * @param UserId
	 * @param AppVersion
	 * 
	 * @param context
	 * @return
	 */
	public static String getPhone(String UserId, String AppVersion, Context context){
		// Sends only the user header to V4_GetPhone. Any data comes back inside the returned text,
		// which this method does not parse.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));

		try {

			ret = WebServiceClient.callService("V4_GetPhone", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 获取用户预存支付宝账号信息
	 * 
	 * @param UserId
	 * @param AppVersion
	 * 
	 * @param context
	 * @return
	 */
	public static String getAlipayAccount(String UserId, String AppVersion, Context context){
		// Sends only the user header to V4_GetAlipayAccount. As everywhere in this class, the
		// response text is returned without parsing.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));

		try {

			ret = WebServiceClient.callService("V4_GetAlipayAccount", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 获取积分变动列表
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param UpDown
	 * @param IndexValue
	 * @param ReqNum
	 * @param InqType
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserScoreChange(String UserId, String AppVersion, String UpDown, String IndexValue,
			String ReqNum, String InqType, Context context){
		// A paged score-change list from V4_UserScoreChange, with an extra InqType pair after the
		// paging pairs.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("UpDown", UpDown));
		args.add(new BasicNameValuePair("IndexValue", IndexValue));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));
		args.add(new BasicNameValuePair("InqType", InqType));

		try {

			ret = WebServiceClient.callService("V4_UserScoreChange", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**获取排行相册列表
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param UpDown
	 * @param IndexValue
	 * @param ReqNum
	 * 
	 * @param context
	 * @return
	 */
	public static String getTopAlbumList(String UserId, String AppVersion, String UpDown, String IndexValue,
			String ReqNum, Context context){
		// A paged call to TopAlbumList on v3.asmx. Its pairs are identical to getHotAlbumList's,
		// which targets HotAlbumList instead.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("UpDown", UpDown));
		args.add(new BasicNameValuePair("IndexValue", IndexValue));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {

			ret = WebServiceClient.callService("TopAlbumList", args, "v3.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	
	/**
	 * 获取广告内容列表
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param UpDown
	 * @param IndexValue
	 * @param ReqNum
	 * @param context
	 * @return
	 */
	public static String getAdContentList(String UserId, String AppVersion, String UpDown, String IndexValue,
			String ReqNum, Context context){
		// A paged call to ADContentList on v3.asmx. It uses the same pair set as getOtherEventList
		// and getLotEventList, which target other operations, and v4.asmx in the case of
		// getOtherEventList.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("UpDown", UpDown));
		args.add(new BasicNameValuePair("IndexValue", IndexValue));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {

			ret = WebServiceClient.callService("ADContentList", args, "v3.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 获取其他活动列表
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param UpDown
	 * @param IndexValue
	 * @param ReqNum
	 * @param context
	 * @return
	 */
	public static String getOtherEventList(String UserId, String AppVersion, String UpDown, String IndexValue,
			String ReqNum, Context context){
		// A paged call to V4_OtherEventList on v4.asmx, with no connectivity check.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("UpDown", UpDown));
		args.add(new BasicNameValuePair("IndexValue", IndexValue));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {

			ret = WebServiceClient.callService("V4_OtherEventList", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**获取抽奖活动列表
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param UpDown
	 * @param IndexValue
	 * @param ReqNum
	 * 
	 * @param context
	 * @return
	 */
	public static String getLotEventList(String UserId, String AppVersion, String UpDown, String IndexValue,
			String ReqNum, Context context){
		// A paged call to Lot_EventList on v3.asmx. All six Lot_ operations used here (EventList,
		// UserLuckyLots, LastLuckyLots, EventLuckyLots, Rand, EventInfo) are sent to v3.asmx.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("UpDown", UpDown));
		args.add(new BasicNameValuePair("IndexValue", IndexValue));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {

			ret = WebServiceClient.callService("Lot_EventList", args, "v3.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**获取用户绑定的账号列表
	 * 
	 * @param UserId
	 * @param AppVersion
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserBandList(String UserId, String AppVersion, Context context){
		// Sends only the user header to V4_UserBandList.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));

		try {

			ret = WebServiceClient.callService("V4_UserBandList", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**获取默认图片列表
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param ImageType     图片类型
	 * 
	 * @param context
	 * @return
	 */
	public static String getDefaultImages(String UserId, String AppVersion, String ImageType, Context context){
		// Sends ImageType after the user header to V4_DefaultImages.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("ImageType", ImageType));

		try {

			ret = WebServiceClient.callService("V4_DefaultImages", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**获取用户的中奖记录
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param UpDown
	 * @param IndexValue
	 * @param ReqNum
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserLuckyLots(String UserId, String AppVersion, String UpDown,
			String IndexValue, String ReqNum, Context context){
		// A paged call to Lot_UserLuckyLots. Its pair set equals getLastLuckyLots's, so only the
		// operation name differs.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("UpDown", UpDown));
		args.add(new BasicNameValuePair("IndexValue", IndexValue));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {

			ret = WebServiceClient.callService("Lot_UserLuckyLots", args, "v3.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**获取最新的中奖列表
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param UpDown
	 * @param IndexValue
	 * @param ReqNum
	 * 
	 * @param context
	 * @return
	 */
	public static String getLastLuckyLots(String UserId, String AppVersion, String UpDown,
			String IndexValue, String ReqNum, Context context){
		// A paged call to Lot_LastLuckyLots on v3.asmx.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("UpDown", UpDown));
		args.add(new BasicNameValuePair("IndexValue", IndexValue));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {

			ret = WebServiceClient.callService("Lot_LastLuckyLots", args, "v3.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**用于查看指定活动的中奖记录
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param EventId
	 * 
	 * @param context
	 * @return
	 * 
	 */
	public static String getEventLuckyLots(String UserId, String AppVersion,String EventId, Context context){
		// An EventId-scoped call to Lot_EventLuckyLots. No paging pairs are sent.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("EventId", EventId));

		try {

			ret = WebServiceClient.callService("Lot_EventLuckyLots", args, "v3.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**参与指定活动的抽奖
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param EventId
	 * @param md5
	 * @param context
	 * @return
	 * 
	 */
	public static String drawLotRand(String UserId, String AppVersion,String EventId, String md5, Context context){
		// A draw request for one EventId to Lot_Rand, with the caller's Md5 added last.
		// drawLuckyLots instead uses DoGetLuckyLots with an Id key and a connectivity gate; this
		// method has no gate.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("EventId", EventId));
		args.add(new BasicNameValuePair("Md5", md5));
		try {
			ret = WebServiceClient.callService("Lot_Rand", args, "v3.asmx");
			if (ret.equals("000")) {
				ret = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**获取抽奖活动信息
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param EventId
	 * @param context
	 * @return
	 */
	public static String getEventInfo(String UserId, String AppVersion, String EventId, Context context){
		// Sends EventId plus the user header to Lot_EventInfo, the same pairs as
		// getEventLuckyLots.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("EventId", EventId));

		try {

			ret = WebServiceClient.callService("Lot_EventInfo", args, "v3.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	
	/**获取热门相册列表
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param UpDown
	 * @param IndexValue
	 * @param ReqNum
	 * 
	 * @param context
	 * @return
	 */
	public static String getHotAlbumList(String UserId, String AppVersion, String UpDown, String IndexValue,
			String ReqNum, Context context){
		// A paged call to HotAlbumList on v3.asmx.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("UpDown", UpDown));
		args.add(new BasicNameValuePair("IndexValue", IndexValue));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {

			ret = WebServiceClient.callService("HotAlbumList", args, "v3.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**获取新团购列表
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param UpDown
	 * @param IndexValue
	 * @param ReqNum
	 * @param sortType
	 * @param context
	 * @return
	 */
	public static String getNewTuanList(String UserId, String AppVersion, String UpDown, String IndexValue,
			String ReqNum, String sortType, Context context){
		// A paged call to NewTuan_List with SortType appended after ReqNum. The sort value is sent
		// as the caller gives it.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("UpDown", UpDown));
		args.add(new BasicNameValuePair("IndexValue", IndexValue));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));
		args.add(new BasicNameValuePair("SortType", sortType));

		try {

			ret = WebServiceClient.callService("NewTuan_List", args, "v3.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 功能:获取最新相册列表
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param context
	 * @return
	 */
	public static String getNewAlbumList(String UserId, String AppVersion, Context context){
		// Sends only the user header to NewAlbumList on v3.asmx. No paging pairs are sent.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));

		try {

			ret = WebServiceClient.callService("NewAlbumList", args, "v3.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	
	
	/**
	 * 功能:获取广告列表
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param context
	 * @return
	 */
	public static String getAdList(String UserId, String AppVersion, Context context){
		// Sends only the user header to ADList on v3.asmx. This is separate from getAdsList, which
		// calls AdsList2 on xmb.asmx behind the connectivity gate.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));

		try {

			ret = WebServiceClient.callService("ADList", args, "v3.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 功能:用户登录，无用户Id
	 * 
	 * @param DeviceType
	 * @param DeviceId
	 * @param GlobalDeviceId
	 * @param DeviceToken
	 * @param ClientVersion
	 * @param XingHeAppId
	 * @param context
	 * @return
	 */
	public static String userLogin(String DeviceType, String DeviceId, String GlobalDeviceId, String DeviceToken,
			String ClientVersion, String XingHeAppId, Context context){
		// Logs in without a user id. The caller supplies DeviceType and the device identifiers,
		// and UserLogin on v3.asmx gets no UserId or AppVersion pair; ClientVersion carries the
		// version instead.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		// DeviceType is a parameter here rather than the literal 2 used elsewhere, so a caller
		// passing "2" matches the value the other requests send.
		args.add(new BasicNameValuePair("DeviceType", DeviceType));
		args.add(new BasicNameValuePair("DeviceId", DeviceId));
		args.add(new BasicNameValuePair("GlobalDeviceId", GlobalDeviceId));
		args.add(new BasicNameValuePair("DeviceToken", DeviceToken));
		args.add(new BasicNameValuePair("ClientVersion", ClientVersion));
		args.add(new BasicNameValuePair("XingHeAppId", XingHeAppId));

		try {

			ret = WebServiceClient.callService("UserLogin", args, "v3.asmx");

			// A "000" login answer gives "" here, so a caller that treats "" as failure covers
			// both the error code and exceptions.
			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 功能:用户登录，带用户Id
	 * 
	 * @param DeviceType
	 * @param DeviceId
	 * @param GlobalDeviceId
	 * @param DeviceToken
	 * @param ClientVersion
	 * @param XingHeAppId
	 * @param userid
	 * @param context
	 * @return
	 */
	public static String userLoginWithId(String DeviceType, String DeviceId, String GlobalDeviceId, String DeviceToken,
			String ClientVersion, String XingHeAppId, String userid, Context context){
		// Sends the same six pairs as userLogin plus userid (lowercase key), to V4_UserLogin on
		// v4.asmx.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("DeviceType", DeviceType));
		args.add(new BasicNameValuePair("DeviceId", DeviceId));
		args.add(new BasicNameValuePair("GlobalDeviceId", GlobalDeviceId));
		args.add(new BasicNameValuePair("DeviceToken", DeviceToken));
		args.add(new BasicNameValuePair("ClientVersion", ClientVersion));
		args.add(new BasicNameValuePair("XingHeAppId", XingHeAppId));
		args.add(new BasicNameValuePair("userid", userid));

		try {

			ret = WebServiceClient.callService("V4_UserLogin", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 功能:用于第三方登录与绑定
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param BandType
	 * @param NickName
	 * @param HeadImage
	 * @param DeviceId
	 * @param DeviceToken
	 * @param context
	 * @return
	 */
	public static String bindUserLogin(String UserId, String AppVersion, String BandType, String NickName,
			String HeadImage, String DeviceId, String DeviceToken, Context context){
		// Sends the user header, then BandType, NickName, HeadImage, DeviceId and DeviceToken, to
		// V4_BindUserLogin. DeviceType is fixed at 2 here, even though userLogin lets the caller
		// choose it.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("BandType", BandType));
		args.add(new BasicNameValuePair("NickName", NickName));
		args.add(new BasicNameValuePair("HeadImage", HeadImage));
		args.add(new BasicNameValuePair("DeviceId", DeviceId));
		args.add(new BasicNameValuePair("DeviceToken", DeviceToken));

		try {

			ret = WebServiceClient.callService("V4_BindUserLogin", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}	
	
	/**
	 * 功能:获取分组品牌列表
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param context
	 * @return
	 */
	public static String getGroupBrandList(String UserId, String AppVersion, Context context) {
		// Sends only the user header to V4_GroupBrandList.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));

		try {

			ret = WebServiceClient.callService("V4_GroupBrandList", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 功能:获取本人发表的动态
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param UpDown
	 * @param LastTime
	 * @param ReqNum
	 * @param context
	 * @return
	 */
	public static String getMyBbsTopicsList(String UserId, String AppVersion, String UpDown, String LastTime, String ReqNum, Context context){
		// A LastTime-paged call to V4_MyBBSTopicsList. It uses the same pairs as getBbsTopicsList,
		// which targets V4_BBSTopicsList.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("UpDown", UpDown));
		args.add(new BasicNameValuePair("LastTime", LastTime));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {

			ret = WebServiceClient.callService("V4_MyBBSTopicsList", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	
	/**
	 * 功能:获取我的评论
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param UpDown
	 * @param LastTime
	 * @param ReqNum
	 * @param context
	 * @return
	 */
	public static String getMyBbsComments(String UserId, String AppVersion, String UpDown, String LastTime, String ReqNum,
			Context context){
		// A LastTime-paged call to V4_MyBBSComments. It shares its pair set with
		// getToMyBbsComments.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("UpDown", UpDown));
		args.add(new BasicNameValuePair("LastTime", LastTime));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {

			ret = WebServiceClient.callService("V4_MyBBSComments", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	
	/**
	 * 功能:获取回复我的评论
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param UpDown
	 * @param LastTime
	 * @param ReqNum
	 * @param context
	 * @return
	 */
	public static String getToMyBbsComments(String UserId, String AppVersion, String UpDown, String LastTime, String ReqNum,
			Context context){
		// A LastTime-paged call to V4_ToMyBBSComments.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));
		args.add(new BasicNameValuePair("UpDown", UpDown));
		args.add(new BasicNameValuePair("LastTime", LastTime));
		args.add(new BasicNameValuePair("ReqNum", ReqNum));

		try {

			ret = WebServiceClient.callService("V4_ToMyBBSComments", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
	
	
	/**
	 * 功能:获取话题点赞列表
	 * 
	 * @param UserId
	 * @param AppVersion
	 * @param context
	 * @return
	 */
	public static String getTopicLikeList(String UserId, String AppVersion, Context context){
		// Sends only the user header to V4_TopicLikeList. Like every v4.asmx method here, it has
		// no connectivity gate.
		String ret = ""; // 000 表示服务器异常

		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("Json", "2"));
		args.add(new BasicNameValuePair("UserId", UserId));
		args.add(new BasicNameValuePair("DeviceType", "2"));
		args.add(new BasicNameValuePair("AppVersion", AppVersion));

		try {

			ret = WebServiceClient.callService("V4_TopicLikeList", args, "v4.asmx");

			if (ret.equals("000")) {
				ret = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}
}

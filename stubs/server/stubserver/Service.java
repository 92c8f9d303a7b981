/*
 * Stand-in for the app's web service (xmb.asmx, v3.asmx, v4.asmx): one reply for each method
 * WebServiceApi calls, computed from the store and the request's parameters. Every reply is the
 * envelope Ret, ErrorCode, Msg, Data that ApiResponseParser reads, all values strings; Msg is
 * "OK" or "ok" as the method's parser expects, anything else on failure. Lists page by UpDown
 * ("0" first page, "1" the items after the cursor, "2" those before it), the cursor (IndexValue,
 * LastTime or LastAddtime, as the method names it) and ReqNum.
 */
package stubserver;

import static stubserver.Json.o;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Service {

	private final Store s;
	private Map<String, String> p;
	private String base;
	private String ip;

	Service(Store store) {
		s = store;
	}

	/** The reply's JSON text, or null when the endpoint serves no such method. */
	String call(String endpoint, String method, Map<String, String> params, String base, String ip) {
		this.p = params;
		this.base = base;
		this.ip = ip;
		Object reply = reply(endpoint + "/" + method);
		return reply == null ? null : Json.write(reply);
	}

	private Object reply(String name) {
		Map<String, String> r;
		Store.User u;
		switch (name) {
		// products, shops, albums
		case "xmb/TodayList": {
			List<Map<String, Object>> today = prods(sorted(s.t("product"), "Id"));
			for (Map<String, Object> m : today) {
				// The today list gives the rate in thousandths, 7600 for 7.6折, as its screen reads it.
				m.put("Coupon_Rate", String.format(Locale.ROOT, "%.0f", Double.parseDouble((String) m.get("Coupon_Rate")) * 1000));
			}
			return ok("OK", page(today, "IndexValue", false, "IndexValue"));
		}
		case "xmb/MeiMeiList":
			return ok("OK", page(prods(sorted(where(s.t("product"), "Cls", "2"), "Id")), "IndexValue", false, "IndexValue"));
		case "xmb/TopList": {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> row : s.t("product")) {
				if (p("ClassId").isEmpty() || p("ClassId").equals("0") || row.get("Cls").equals(p("ClassId"))) {
					rows.add(row);
				}
			}
			List<Map<String, Object>> list = prods(rows);
			Collections.sort(list, new Comparator<Map<String, Object>>() {
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					return num((String) b.get("Likes"), 0) - num((String) a.get("Likes"), 0);
				}
			});
			return ok("OK", page(ranked(list), "IndexValue", true, "IndexValue"));
		}
		case "xmb/ProductValues":
		case "xmb/ProductInfo":
			r = s.row("product", p("ProductId"));
			if (r == null) {
				return fail("no product " + p("ProductId"));
			}
			return ok("ok", name.endsWith("Values") ? prod(r) : o("Info", prod(r), "ImageList", images(r.get("Id"))));
		case "v3/AllProductInfo": {
			r = s.row("product", p("ProductId"));
			if (r == null) {
				return fail("no product " + p("ProductId"));
			}
			List<Object> comments = new ArrayList<Object>();
			for (Map<String, String> c : s.t("pcomment")) {
				if (c.get("Product").equals(r.get("Id"))) {
					comments.add(o("ProductId", r.get("Id"), "Comment", c.get("Comment"), "UserName", nick(s.users.get(c.get("User"))), "AddTime", c.get("AddTime")));
				}
			}
			List<Object> details = new ArrayList<Object>();
			for (int i = 1; i <= 2; i++) {
				details.add(o("Position", "" + i, "Id", r.get("Id") + "0" + i, "ProductId", r.get("Id"), "Pic_Url", img("p" + r.get("Id") + "_d" + i)));
			}
			return ok("OK", o("Info", prod(r), "Shop", shop(s.row("shop", r.get("Shop"))), "CommentsList", comments,
					"ProductImagesList", images(r.get("Id")), "DetailImagesList", details));
		}
		case "xmb/ProductInfoByIdList":
			return ok("ok", prods(byIds("product", p("ProductIdList"))));
		case "v3/ProductList":
			return ok("ok", ranked(prods(byIds("product", p("IdList")))));
		case "xmb/SearchProduct":
			return ok("OK", page(search(p("Key"), "", "0"), "IndexValue", true, "IndexValue"));
		case "v3/SearchProduct":
		case "v4/V4_SearchProductByBrand": {
			List<Map<String, Object>> found = search(p("Key"), name.startsWith("v3") ? p("GroupId") : p("BrandId"), p("SortType"));
			Map<String, Object> reply = ok("OK", page(found, "IndexValue", true, "IndexValue"));
			reply.put("RecCount", "" + found.size());
			return reply;
		}
		case "xmb/ShopList":
			return ok("OK", page(shops(sorted(s.t("shop"), "Id")), "IndexValue", false, "IndexValue"));
		case "xmb/ShopsBySidList": {
			List<String> sids = split(p("SidList"));
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (String sid : sids) {
				rows.addAll(where(s.t("shop"), "Sid", sid));
			}
			return ok("ok", shops(rows));
		}
		case "v3/ShopList": {
			// The app keeps liked shops by their Sid and sends those.
			List<Map<String, String>> liked = new ArrayList<Map<String, String>>();
			for (String sid : split(p("IdList"))) {
				liked.addAll(where(s.t("shop"), "Sid", sid));
			}
			List<Object> list = new ArrayList<Object>();
			for (Map<String, String> shop : liked) {
				List<Map<String, Object>> top = prods(sorted(where(s.t("product"), "Shop", shop.get("Id")), "Id"));
				for (Map<String, Object> m : top) {
					m.put("Id", m.get("ProductId"));
					m.put("Sid", shop.get("Sid"));
				}
				list.add(o("ShopInfo", shop(shop), "Top4", top.subList(0, Math.min(4, top.size()))));
			}
			return ok("ok", list);
		}
		case "xmb/TopicList":
			return ok("OK", page(albums(sorted(where(s.t("album"), "Type", "1"), "Id")), "IndexValue", false, "IndexValue"));
		case "xmb/TopicRows":
		case "xmb/TopicInfo": {
			r = s.row("album", p("TopicId"));
			if (r == null) {
				return fail("no topic " + p("TopicId"));
			}
			List<Map<String, String>> items = r.get("Type").equals("1") ? byIds("product", r.get("Items")) : new ArrayList<Map<String, String>>();
			List<Object> rows = new ArrayList<Object>();
			for (int i = 0; i < items.size(); i += 3) {
				List<Object> pieces = new ArrayList<Object>();
				for (int k = i; k < i + 3; k++) {
					pieces.add(piece(r.get("Id"), k < items.size() ? items.get(k) : null, k));
				}
				rows.add(o("ModelRows", o("ModelRowId", r.get("Id") + "0" + (i / 3 + 1), "TopicId", r.get("Id"), "RowIndex", "" + (i / 3 + 1),
						"RowType", "" + Math.min(3, items.size() - i), "Height", "200",
						"V1", ((Map<?, ?>) pieces.get(0)).get("PieceId"), "V2", ((Map<?, ?>) pieces.get(1)).get("PieceId"), "V3", ((Map<?, ?>) pieces.get(2)).get("PieceId"),
						"P1", "33", "P2", "33", "P3", "33"), "Piece1", pieces.get(0), "Piece2", pieces.get(1), "Piece3", pieces.get(2)));
			}
			if (name.endsWith("Info")) {
				return ok("OK", o("TopicInfo", album(r), "TopicRows", rows, "Values", prods(items)));
			}
			Map<String, Object> reply = ok("ok", rows);
			reply.put("Values", prods(items));
			return reply;
		}
		case "v3/AlbumProductList":
		case "v3/AlbumShopList": {
			r = s.row("album", p("AlbumId"));
			if (r == null) {
				return fail("no album " + p("AlbumId"));
			}
			boolean shops = name.endsWith("ShopList");
			if (!r.get("Type").equals(shops ? "2" : "1")) {
				return ok("ok", new ArrayList<Object>());
			}
			List<Map<String, Object>> list = shops ? shops(byIds("shop", r.get("Items"))) : prods(byIds("product", r.get("Items")));
			List<Map<String, Object>> page = page(ranked(list), "IndexValue", true, "IndexValue");
			if (shops) {
				List<Object> wrapped = new ArrayList<Object>();
				for (Map<String, Object> m : page) {
					wrapped.add(o("ShopInfo", m));
				}
				return ok("ok", wrapped);
			}
			return ok("ok", page);
		}
		case "v3/AlbumList": {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, String> a : byIds("album", p("IdList"))) {
				List<Object> top = new ArrayList<Object>();
				for (Map<String, String> item : byIds(a.get("Type").equals("1") ? "product" : "shop", a.get("Items"))) {
					if (top.size() < 4) {
						top.add(o("Id", item.get("Id"), "Pic_Url", img((a.get("Type").equals("1") ? "p" : "s") + item.get("Id")), "Title", item.get("Title")));
					}
				}
				list.add(o("Info", album(a), "Top4", top));
			}
			return ok("ok", list);
		}
		case "v3/NewAlbumList":
			return ok("OK", albums(sorted(s.t("album"), "AddTime")));
		case "v3/HotAlbumList":
			return ok("OK", page(albums(sorted(where(s.t("album"), "Hot", "1"), "Id")), "IndexValue", false, "IndexValue"));
		case "v3/TopAlbumList": {
			List<Map<String, Object>> list = albums(s.t("album"));
			for (Map<String, Object> m : list) {
				m.put("Likes", "" + (num(s.row("album", (String) m.get("AlbumId")).get("Likes"), 0) + s.likeCount("3", (String) m.get("AlbumId"))));
			}
			Collections.sort(list, new Comparator<Map<String, Object>>() {
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					return num((String) b.get("Likes"), 0) - num((String) a.get("Likes"), 0);
				}
			});
			return ok("OK", page(ranked(list), "IndexValue", true, "IndexValue"));
		}
		case "v3/DoLike": {
			u = user();
			List<String> types = Arrays.asList("1", "2", "3", "4");
			if (u == null || !types.contains(p("ContentType")) || p("Id").isEmpty()) {
				return fail("bad like");
			}
			Store.Like like = s.like(u.id, p("ContentType"), p("Id"));
			if (p("Action").equals("1") && like == null) {
				like = new Store.Like();
				like.id = s.next();
				like.userId = u.id;
				like.type = p("ContentType");
				like.target = p("Id");
				like.addTime = s.now();
				s.likes.add(like);
			} else if (!p("Action").equals("1")) {
				s.likes.remove(like);
			}
			return ok("OK", "");
		}
		case "xmb/LogAction":
			if (p("Action").isEmpty()) {
				return fail("no action");
			}
			s.actions.add(new String[] { p("UserId"), p("Action"), p("TopicId"), p("ProductId"), s.now() });
			return ok("OK", "");
		case "v3/HotKeys": {
			List<Map<String, String>> keys = new ArrayList<Map<String, String>>(s.t("hotkey"));
			Collections.sort(keys, new Comparator<Map<String, String>>() {
				public int compare(Map<String, String> a, Map<String, String> b) {
					return num(b.get("Count"), 0) - num(a.get("Count"), 0);
				}
			});
			List<Object> list = new ArrayList<Object>();
			for (Map<String, String> k : keys.subList(0, Math.min(num(p("ReqNum"), 10), keys.size()))) {
				list.add(o("Id", k.get("Id"), "IndexValue", k.get("Count"), "Keys", k.get("Keys"), "AddTime", k.get("AddTime")));
			}
			return ok("OK", list);
		}
		case "v4/V4_GroupBrandList": {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, String> g : s.t("group")) {
				Set<String> tags = new HashSet<String>();
				List<Object> cats = new ArrayList<Object>();
				for (Map<String, String> c : where(s.t("category"), "Group", g.get("Id"))) {
					tags.add(c.get("Id"));
					cats.add(o("Id", c.get("Id"), "GroupId", g.get("Id"), "Title", c.get("Title"), "ContentType", "1", "IndexValue", c.get("Id"), "Pic_Url", img("g" + c.get("Id"))));
				}
				List<Object> brands = new ArrayList<Object>();
				for (Map<String, String> b : where(s.t("brand"), "Group", g.get("Id"))) {
					tags.add(b.get("Id"));
					brands.add(o("Id", b.get("Id"), "Title", b.get("Title"), "ContentType", "2", "IndexValue", b.get("Id"), "Pic_Url", img("b" + b.get("Id")),
							"Published", "1", "Keys", b.get("Keys"), "CityId", "0", "FilterFlag", "0", "SortType", "1", "Memo", b.get("Memo"),
							"AddTime", b.get("AddTime"), "PubTime", b.get("AddTime")));
				}
				int count = 0;
				for (Map<String, String> product : s.t("product")) {
					if (!Collections.disjoint(tags, split(product.get("Tags")))) {
						count++;
					}
				}
				list.add(o("GroupInfo", o("GroupId", g.get("Id"), "GroupName", g.get("Name"), "Count", "" + count, "IndexValue", g.get("Id")),
						"gItems", cats, "bItems", brands));
			}
			return ok("OK", list);
		}
		case "v4/V4_QueryCode": {
			r = null;
			for (Map<String, String> product : s.t("product")) {
				if (product.get("Barcode").equals(p("ProductCode"))) {
					r = product;
				}
			}
			if (r == null) {
				return ok("OK", o("productcode", p("ProductCode"), "FirmName", "", "FirmAddress", "", "itemname", "", "ItemSpecification", "",
						"brandName", "", "Itemlist", new ArrayList<Object>()));
			}
			Map<String, String> brand = null;
			for (String tag : split(r.get("Tags"))) {
				if (s.row("brand", tag) != null) {
					brand = s.row("brand", tag);
				}
			}
			List<Map<String, String>> same = new ArrayList<Map<String, String>>();
			same.add(r);
			for (Map<String, String> product : s.t("product")) {
				if (product != r && split(product.get("Tags")).contains(brand.get("Id"))) {
					same.add(product);
				}
			}
			List<Object> items = new ArrayList<Object>();
			for (Map<String, Object> m : prods(same.subList(0, Math.min(num(p("ReqNum"), 10), same.size())))) {
				items.add(o("name", m.get("Title"), "img2", m.get("Pic_Url"), "price", m.get("Price"), "originalPrice", m.get("Old_Price"),
						"itemNumId", m.get("Item_iid"), "nick", m.get("Nick")));
			}
			return ok("OK", o("productcode", r.get("Barcode"), "FirmName", brand.get("Memo"), "FirmAddress", s.row("shop", r.get("Shop")).get("Address"),
					"itemname", r.get("Title"), "ItemSpecification", r.get("Spec"), "brandName", brand.get("Title"), "Itemlist", items));
		}

		// ads, banners, articles, deals, local specialities
		case "v3/ADList": {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, String> a : s.t("slide")) {
				list.add(o("Id", a.get("Id"), "Pic_Url", img("ad" + a.get("Id")), "Title", a.get("Title"), "AdType", a.get("AdType"),
						"ContentId", a.get("ContentId"), "Url", a.get("Url"), "IndexValue", a.get("Id")));
			}
			return ok("OK", list);
		}
		case "xmb/AdsList2": {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, String> a : s.t("ad")) {
				list.add(o("AdId", a.get("Id"), "Title", a.get("Title"), "Pic", img("ads" + a.get("Id")), "Url", a.get("Url"), "Status", "1",
						"AddTime", a.get("AddTime"), "ClickCount", a.get("Clicks")));
			}
			return ok("OK", list);
		}
		case "v4/V4_HomeModels": {
			List<Object> ads = new ArrayList<Object>();
			for (Map<String, String> a : s.t("home")) {
				int clicks = 0;
				for (String[] action : s.actions) {
					clicks += action[3].equals(a.get("ContentId")) ? 1 : 0;
				}
				ads.add(o("Id", a.get("Id"), "AdType", a.get("AdType"), "ContentId", a.get("ContentId"), "Title", a.get("Title"), "Pic_Url", img("h" + a.get("Id")),
						"Url", a.get("Url"), "AndroidSrcUrl", "", "IndexValue", a.get("Id"), "Published", "1", "DeviceType", "2",
						"ClickCount", "" + clicks, "SrcUrl", ""));
			}
			List<Map<String, Object>> products = prods(sorted(s.t("product"), "Id"));
			Map<String, Object> reply = ok("OK", ads);
			reply.put("ProductInfo", products.subList(0, Math.min(num(p("ReqNum"), 10), products.size())));
			return reply;
		}
		case "v4/V4_DefaultImages": {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, String> i : s.t("image")) {
				if (p("ImageType").isEmpty() || i.get("Type").equals(p("ImageType"))) {
					list.add(o("Id", i.get("Id"), "ImageType", i.get("Type"), "PicUrl", img("d" + i.get("Id")), "Title", i.get("Title"),
							"Alpha", i.get("Alpha"), "AddTime", i.get("AddTime")));
				}
			}
			return ok("OK", list);
		}
		case "v3/ADContentList": {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, String> a : sorted(s.t("article"), "Id")) {
				list.add(o("Id", a.get("Id"), "AddTime", a.get("AddTime"), "Title", a.get("Title"), "IndexValue", a.get("Id"),
						"Pic_Url", img("n" + a.get("Id")), "Description", a.get("Description")));
			}
			return ok("OK", page(list, "IndexValue", false, "IndexValue"));
		}
		case "v4/V4_OtherEventList": {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, String> e : sorted(s.t("huodong"), "Id")) {
				Map<String, String> shop = s.row("shop", e.get("Shop"));
				list.add(o("Id", e.get("Id"), "ShowTime", e.get("ShowTime"), "Title", e.get("Title"), "IndexValue", e.get("Id"),
						"ShopIconUrl", img("s" + shop.get("Id")), "ShopName", shop.get("Title"), "PicUrl", img("e" + e.get("Id")), "Published", e.get("Published")));
			}
			return ok("OK", page(list, "IndexValue", false, "IndexValue"));
		}
		case "v3/NewTuan_List": {
			// SortType 1 newest, 2 most sold, 3 deepest discount (price over old price), 4 and 5 one site's deals, newest first.
			List<Map<String, String>> deals = new ArrayList<Map<String, String>>(s.t("tuan"));
			if (p("SortType").equals("4") || p("SortType").equals("5")) {
				deals = where(deals, "Web", p("SortType").equals("4") ? "美团" : "糯米");
			}
			final String sort = p("SortType").equals("2") ? "Sold" : p("SortType").equals("3") ? "Price" : "Id";
			Collections.sort(deals, new Comparator<Map<String, String>>() {
				double value(Map<String, String> d) {
					return Double.parseDouble(d.get(sort)) / (sort.equals("Price") ? Double.parseDouble(d.get("OldPrice")) : 1);
				}

				public int compare(Map<String, String> a, Map<String, String> b) {
					int c = Double.compare(value(a), value(b));
					return sort.equals("Price") ? c : -c;
				}
			});
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, String> d : deals) {
				list.add(o("SoldOver", num(d.get("Sold"), 0) >= num(d.get("Limit"), 0) ? "1" : "0", "WebName", d.get("Web"), "id", d.get("Id"),
						"FromWeb", d.get("From"), "ItemId", d.get("From") + "0" + d.get("Id"), "Title", d.get("Title"), "PicUrl", img("tuan" + d.get("Id")),
						"SmallPicUrl", img("tuan" + d.get("Id") + "s"), "Price", d.get("Price"), "Old_Price", d.get("OldPrice"),
						"BeginDate", d.get("Begin"), "EndDate", d.get("End"), "SoldNum", d.get("Sold")));
			}
			return ok("OK", page(ranked(list), "IndexValue", true, "IndexValue"));
		}
		case "v4/V4_TCListByCityName": {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, String> tc : sorted(s.t("tc"), "Id")) {
				if (city(tc.get("City")).equals(city(p("CityName")))) {
					list.add(tc(tc));
				}
			}
			return ok("OK", page(list, "IndexValue", false, "IndexValue"));
		}
		case "v4/V4_TCInfo": {
			r = s.row("tc", p("TcId"));
			if (r == null) {
				return fail("no tc " + p("TcId"));
			}
			List<Object> images = new ArrayList<Object>();
			for (int i = 1; i <= 2; i++) {
				images.add(o("Id", r.get("Id") + "0" + i, "TcId", r.get("Id"), "PicUrl", img("tc" + r.get("Id") + "_" + i), "IndexValue", "" + i));
			}
			List<Object> classes = new ArrayList<Object>();
			List<Object> contents = new ArrayList<Object>();
			for (String group : r.get("Classes").split(";")) {
				String classId = r.get("Id") + "0" + (classes.size() + 1);
				classes.add(o("Id", classId, "TcId", r.get("Id"), "ClassName", group.split(":")[0], "IndexValue", "" + (classes.size() + 1)));
				for (String value : group.split(":")[1].split(",")) {
					contents.add(o("Id", classId + (contents.size() + 1), "TcId", r.get("Id"), "ClassId", classId, "ContentName", value,
							"IndexValue", "" + (contents.size() + 1)));
				}
			}
			return ok("OK", o("TCInfo", tc(r), "Images", images, "OtherClass", classes, "OtherContent", contents));
		}
		case "v4/V4_TCProductsList": {
			r = s.row("tc", p("TcId"));
			if (r == null) {
				return fail("no tc " + p("TcId"));
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> m : ranked(prods(byIds("product", r.get("Products"))))) {
				list.add(o("IndexValue", m.get("IndexValue"), "TCProduct", o("Id", r.get("Id") + "0" + m.get("IndexValue"), "TcId", r.get("Id"),
						"ProductId", m.get("ProductId"), "IndexValue", m.get("IndexValue"), "ItemId", m.get("Item_iid")), "ProductInfo", m));
			}
			return ok("OK", page(list, "IndexValue", true, "IndexValue"));
		}
		case "v4/AddTCFeedback":
			if (p("Contact").isEmpty() && p("Msg").isEmpty()) {
				return fail("empty feedback");
			}
			s.requests.add(o("Kind", "feedback", "UserId", p("UserId"), "Contact", p("Contact"), "Msg", p("Msg"), "AddTime", s.now()));
			return ok("OK", "");
		case "v3/GetTimeList": {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, String> f : s.t("fun")) {
				String latest = "";
				if (f.get("Src").equals("topic")) {
					for (Store.Topic t : s.topics.values()) {
						latest = max(latest, t.deleted ? "" : t.lastTime);
					}
				} else {
					for (Map<String, String> row : s.t(f.get("Src"))) {
						latest = max(latest, row.containsKey("AddTime") ? row.get("AddTime") : row.get("Begin") + " 00:00:00");
					}
				}
				list.add(o("FunId", f.get("FunId"), "Title", f.get("Title"), "LastTime", latest));
			}
			return ok("OK", list);
		}

		// users, M-coins
		case "v3/UserLogin":
		case "v4/V4_UserLogin": {
			u = s.users.get(p("userid"));
			for (Store.User other : s.users.values()) {
				if (u == null && !p("DeviceId").isEmpty() && other.device.equals(p("DeviceId"))) {
					u = other;
				}
			}
			if (u == null && p("DeviceId").isEmpty()) {
				return fail("no device");
			}
			if (u == null) {
				u = s.register(p("DeviceId"));
			}
			login(u);
			if (name.startsWith("v3")) {
				return ok("OK", o("UserId", u.id, "Sid", "s" + u.id, "MMNumber", u.mm, "noZhongjiang", unclaimed(u)));
			}
			return ok("OK", profile(u));
		}
		case "v4/V4_BindUserLogin": {
			u = user();
			Store.User owner = null;
			for (Store.User other : s.users.values()) {
				for (String[] band : other.bands) {
					if (band[0].equals(p("BandType")) && band[3].equals(p("DeviceId"))) {
						owner = other;
					}
				}
			}
			if (p("BandType").isEmpty() || p("DeviceId").isEmpty() || (owner == null && u == null)) {
				return fail("bad binding");
			}
			if (owner == null) {
				owner = u;
				for (String[] band : new ArrayList<String[]>(u.bands)) {
					if (band[0].equals(p("BandType"))) {
						u.bands.remove(band);
					}
				}
				u.bands.add(new String[] { p("BandType"), p("NickName"), p("HeadImage"), p("DeviceId") });
			}
			owner.nick = p("NickName");
			owner.avatar = p("HeadImage");
			login(owner);
			return ok("OK", profile(owner));
		}
		case "v4/V4_UserBandList": {
			u = user();
			List<Object> list = new ArrayList<Object>();
			for (String[] band : u == null ? new ArrayList<String[]>() : u.bands) {
				list.add(o("BandType", band[0], "UserId", u.id, "NickName", band[1], "HeadImage", band[2]));
			}
			return ok("OK", list);
		}
		case "v4/V4_GetSystemInfo": {
			Map<String, Object> data = o();
			for (Map<String, String> row : s.t("setting")) {
				data.put(row.get("Key"), row.get("Value"));
			}
			return ok("OK", data);
		}
		case "v4/V4_GetUserScores": {
			u = user();
			if (u == null) {
				return o("Ret", "-1", "ErrorCode", "1", "Msg", "OK", "Data", "");
			}
			int[] shared = shares(u);
			int level = u.earned < 100 ? 1 : u.earned < 500 ? 2 : u.earned < 2000 ? 3 : u.earned < 5000 ? 4 : 5;
			return ok("OK", o("UserId", u.id, "TodayShares", "" + shared[0], "ShareDate", Store.today(0),
					"AddWeiboFlag", s.rewards.contains(u.id + "|7") ? "1" : "0", "AddWeixinFlag", s.rewards.contains(u.id + "|8") ? "1" : "0",
					"UserInfoFlag", u.phone.isEmpty() ? "0" : "1", "TotalScores", "" + u.balance, "Scores", "" + u.balance, "UserLevel", "" + level,
					"UserNick", u.nick, "UserAvatar", u.avatar, "BindWeiboFlag", u.bands.isEmpty() ? "0" : "1"));
		}
		case "v4/V4_DailySign": {
			u = user();
			if (u == null) {
				return fail("no user");
			}
			String ret = "0";
			int add = 0;
			if (u.bands.isEmpty()) {
				ret = "1";
			} else if (u.signs.contains(Store.today(0))) {
				ret = "3";
			} else {
				add = u.signs.contains(Store.today(1)) && u.signs.contains(Store.today(2)) ? s.setting("ThreeDaysAddScore") : s.setting("DailyAddScore");
				u.signs.add(Store.today(0));
				s.change(u, add, "1", "每日签到", Store.today(0));
			}
			return ok("OK", o("Ret", ret, "AddScore", "" + add, "Scores", "" + u.balance, "ThreeDaysAddScore", "" + s.setting("ThreeDaysAddScore")));
		}
		case "v4/V4_ReqAddScore": {
			u = user();
			if (u == null) {
				return fail("no user");
			}
			String type = p("ActionType");
			int amount;
			String key;
			int[] shared = shares(u);
			boolean once = type.equals("7") || type.equals("8") || type.equals("11");
			if (once) {
				amount = s.setting(type.equals("7") ? "AddWeiboScore" : type.equals("8") ? "AddWeixinScore" : "BindWeiboScore");
				key = type.equals("11") ? type + "|" + p("ActionName") : type;
			} else {
				amount = Math.min(num(p("AddScore"), 0), s.setting("MaxShareScoreDaily") - shared[1]);
				key = type + "|" + p("ActionName") + "|" + p("Info") + "|" + Store.today(0);
			}
			if (amount <= 0 || !s.rewards.add(u.id + "|" + key)) {
				return ok("OK", "0");
			}
			if (!once) {
				shared[0]++;
				shared[1] += amount;
			}
			s.change(u, amount, type, p("ActionName"), p("Info"));
			return ok("OK", "" + amount);
		}
		case "v4/V4_ScoreLot2": {
			u = user();
			if (u == null) {
				return o("Ret", "1", "ErrorCode", "1", "Msg", "no user", "Data", o("Ret", "0", "Scores", "0"));
			}
			int cost = s.setting("LotUsedScores");
			if (u.balance < cost) {
				return ok("OK", o("Ret", "0", "Scores", "" + u.balance));
			}
			s.change(u, -cost, "101", "积分抽奖", "");
			int total = 0;
			for (int i = 1; i <= 6; i++) {
				total += s.setting("LScore" + i);
			}
			int roll = s.random.nextInt(total);
			int result = 1;
			while (roll >= s.setting("LScore" + result)) {
				roll -= s.setting("LScore" + result++);
			}
			int won = new int[] { 0, 0, 10, 20, 50, 100, 1000 }[result];
			if (won > 0) {
				s.change(u, won, "12", "抽奖奖励", "抽中" + won + "M币");
			}
			return ok("OK", o("Ret", "" + result, "Scores", "" + u.balance));
		}
		case "v4/V4_UserScoreChange": {
			u = user();
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (int i = s.changes.size() - 1; i >= 0; i--) {
				Store.Change c = s.changes.get(i);
				if (u != null && c.userId.equals(u.id) && (p("InqType").equals("1") ? c.value > 0 : p("InqType").equals("2") ? c.value < 0 : true)) {
					list.add(o("IndexValue", c.id, "ActionType", c.type, "ActionName", c.name, "PreBalance", "" + c.pre, "CurrValue", "" + c.value,
							"Info", c.info, "AddTime", c.addTime));
				}
			}
			return ok("OK", page(list, "IndexValue", false, "IndexValue"));
		}
		case "v4/V4_Req2Alipay":
		case "v4/V4_Req2Phone": {
			u = user();
			if (u == null) {
				return fail("no user");
			}
			boolean alipay = name.endsWith("Alipay");
			int money = num(p("Money"), 0);
			int cost = money * s.setting(alipay ? "AlipayScale" : "PhoneScale");
			if (money <= 0) {
				return ok("OK", "1");
			} else if (alipay ? p("AlipayName").isEmpty() || p("AlipayAccount").isEmpty() : !p("Phone").matches("1\\d{10}")) {
				return ok("OK", "4");
			} else if (u.balance < cost) {
				return ok("OK", "2");
			}
			if (alipay) {
				u.alipayName = p("AlipayName");
				u.alipayAccount = p("AlipayAccount");
			} else {
				u.phone = p("Phone");
			}
			s.change(u, -cost, alipay ? "103" : "102", alipay ? "支付宝提现" : "话费充值", money + "元");
			s.requests.add(o("Kind", alipay ? "alipay" : "phone", "UserId", u.id, "Money", "" + money, "Account", alipay ? u.alipayAccount : u.phone,
					"Name", alipay ? u.alipayName : "", "AddTime", s.now()));
			return ok("OK", "0");
		}
		case "v4/V4_GetPhone":
			u = user();
			return u == null ? fail("no user") : ok("OK", u.phone);
		case "v4/V4_GetAlipayAccount":
			u = user();
			return u == null ? fail("no user") : ok("OK", o("AlipayAccount", u.alipayAccount, "AlipayName", u.alipayName));

		// lottery
		case "v3/Lot_LastLuckyLots": {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, String> e : sorted(s.t("event"), "Id")) {
				list.add(event(e));
			}
			return ok("OK", page(list, "IndexValue", false, "IndexValue"));
		}
		case "v3/Lot_EventList": {
			List<Map<String, Object>> lots = new ArrayList<Map<String, Object>>();
			for (int i = s.lots.size() - 1; i >= 0; i--) {
				lots.add(lot(s.lots.get(i)));
			}
			lots = page(lots, "IndexValue", false, "IndexValue");
			List<Object> events = new ArrayList<Object>();
			Set<Object> seen = new HashSet<Object>();
			for (Map<String, Object> l : lots) {
				if (seen.add(l.get("EventId"))) {
					events.add(event(s.row("event", (String) l.get("EventId"))));
				}
			}
			return ok("OK", o("LuckyLots", lots, "LotEvents", events));
		}
		case "v3/Lot_UserLuckyLots": {
			List<Map<String, Object>> lots = new ArrayList<Map<String, Object>>();
			for (int i = s.lots.size() - 1; i >= 0; i--) {
				if (s.lots.get(i).userId.equals(p("UserId"))) {
					lots.add(lot(s.lots.get(i)));
				}
			}
			return ok("OK", page(lots, "IndexValue", false, "IndexValue"));
		}
		case "v3/Lot_EventLuckyLots":
		case "v3/Lot_EventInfo": {
			r = s.row("event", p("EventId"));
			if (r == null) {
				return fail("no event " + p("EventId"));
			}
			List<Object> small = new ArrayList<Object>();
			List<Object> big = new ArrayList<Object>();
			for (int i = s.lots.size() - 1; i >= 0; i--) {
				if (s.lots.get(i).eventId.equals(r.get("Id"))) {
					(s.lots.get(i).type.equals("4") ? small : big).add(lot(s.lots.get(i)));
				}
			}
			if (name.endsWith("LuckyLots")) {
				return ok("OK", o("Prize4", small, "Prize123", big));
			}
			List<Object> last = new ArrayList<Object>(big);
			last.addAll(small);
			List<Object> tasks = new ArrayList<Object>();
			for (Map<String, String> t : s.t("task")) {
				tasks.add(o("TaskType", t.get("Type"), "TaskName", t.get("Name"), "ButtonName", t.get("Button"), "SuccessMark", t.get("Mark"),
						"AddTime", r.get("AddTime"), "Id", t.get("Id"), "Url", "http://shop.example/fav.ashx?TaskId=" + t.get("Id")));
			}
			Map<String, Object> event = event(r);
			String key = p("UserId") + "|" + r.get("Id");
			String done = Store.today(0).equals(s.draws.get(key)) && !s.again.contains(key) ? "1" : "0";
			return ok("OK", o("TodayDone", done, "LotEvents", event, "LastUsers", last.subList(0, Math.min(10, last.size())), "LuckyUsers", big,
					"Tasks", tasks, "PrizeUrls", event.get("PrizeUrls")));
		}
		case "v3/Lot_Rand": {
			u = user();
			r = s.row("event", p("EventId"));
			if (u == null || r == null || !event(r).get("Published").equals("1")) {
				return fail("event closed");
			}
			String key = u.id + "|" + r.get("Id");
			if (!s.again.remove(key) && Store.today(0).equals(s.draws.get(key))) {
				return ok("OK", o("LotResult", "-2"));
			}
			s.draws.put(key, Store.today(0));
			int roll = s.random.nextInt(100);
			int result = 0;
			for (Map<String, String> prize : where(s.t("prize"), "Event", r.get("Id"))) {
				if (result == 0 && num(prize.get("Volume"), 0) > given(r.get("Id"), prize.get("Type")) && (roll -= num(prize.get("Rate"), 0)) < 0) {
					result = num(prize.get("Type"), 0);
				}
			}
			if (result == 0 && roll < num(r.get("Again"), 0)) {
				result = -1;
				s.again.add(key);
			}
			if (result > 0) {
				s.lot(s.next(), r.get("Id"), u.id, "" + result, s.now()).addIp = ip;
			}
			return ok("OK", o("LotResult", "" + result));
		}
		case "v3/DoGetLuckyLots": {
			for (Store.Lot l : s.lots) {
				if (l.id.equals(p("Id")) && l.userId.equals(p("UserId")) && l.done.equals("0")) {
					l.done = "1";
					l.doneTime = s.now();
					l.doneIp = ip;
					return ok("OK", "");
				}
			}
			return fail("no prize to claim");
		}

		// BBS
		case "v4/V4_BBSTopicsList":
		case "v4/V4_MyBBSTopicsList": {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			List<Object> top = new ArrayList<Object>();
			for (Store.Topic t : byTime(s.topics.values())) {
				if (!t.deleted && (!name.contains("My") || t.userId.equals(p("UserId")))) {
					list.add(topic(t));
					if (t.top) {
						top.add(o("Addtime", t.addTime, "Title", t.title, "id", t.id));
					}
				}
			}
			Map<String, Object> reply = ok("OK", page(list, "lasttime", false, "LastTime"));
			reply.put("TopData", top);
			return reply;
		}
		case "v4/V4_BBSTopicsByIdList": {
			List<Object> list = new ArrayList<Object>();
			for (String id : split(p("IdList"))) {
				Store.Topic t = s.topics.get(id);
				if (t != null && !t.deleted) {
					list.add(topic(t));
				}
			}
			return ok("ok", list);
		}
		case "v4/V4_BBSCommentsList": {
			Store.Topic t = s.topics.get(p("topicid"));
			if (t == null || t.deleted) {
				return fail("no topic " + p("topicid"));
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Store.Comment c : s.comments) {
				if (!c.deleted && c.topicId.equals(t.id) && c.parentId.equals("0")) {
					list.add(comment(c));
				}
			}
			Collections.sort(list, new Comparator<Map<String, Object>>() {
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					return num((String) a.get("Floor"), 0) - num((String) b.get("Floor"), 0);
				}
			});
			Map<String, Object> data = topic(t);
			// The cursor is the last floor shown; a time is taken as the last comment's addtime.
			data.put("commnets", page(list, p("IndexValue").matches("\\d+") ? "Floor" : "addtime", true, "IndexValue"));
			return ok("OK", data);
		}
		case "v4/V4_BBSCommentsMoreList": {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Store.Comment c : s.comments) {
				if (!c.deleted && c.topicId.equals(p("topicid")) && c.parentId.equals(p("commentid"))) {
					Store.User a = s.users.get(c.userId);
					Store.User to = s.users.get(c.toUserId);
					list.add(o("Id", c.id, "Userid", c.userId, "UserNick", nick(a), "UserAvatar", avatar(a), "ToUserid", c.toUserId,
							"ToUserNick", nick(to), "ToUserAvatar", avatar(to), "Topicid", c.topicId, "Info", c.info, "Floor", "" + c.floor,
							"AddTime", c.addTime));
				}
			}
			return ok("OK", page(list, "AddTime", true, "LastAddtime"));
		}
		case "v4/V4_MyBBSComments":
		case "v4/V4_ToMyBBSComments": {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (int i = s.comments.size() - 1; i >= 0; i--) {
				Store.Comment c = s.comments.get(i);
				boolean mine = c.userId.equals(p("UserId"));
				if (!c.deleted && (name.contains("ToMy") ? !mine && c.toUserId.equals(p("UserId")) : mine)) {
					Map<String, Object> m = comment(c);
					m.put("SimpleTopic", topic(s.topics.get(c.topicId)));
					Store.Comment parent = null;
					for (Store.Comment o : s.comments) {
						parent = o.id.equals(c.parentId) ? o : parent;
					}
					m.put("SimpleComment", o("id", parent == null ? "0" : parent.id, "topicid", c.topicId, "info", parent == null ? "" : parent.info));
					list.add(m);
				}
			}
			return ok("OK", page(list, "addtime", false, "LastTime"));
		}
		case "v4/V4_GetUserBBSInfo": {
			u = user();
			if (u == null) {
				return fail("no user");
			}
			int topics = 0;
			int comments = 0;
			for (Store.Topic t : s.topics.values()) {
				topics += !t.deleted && t.userId.equals(u.id) ? 1 : 0;
			}
			for (Store.Comment c : s.comments) {
				comments += !c.deleted && c.userId.equals(u.id) ? 1 : 0;
			}
			return ok("OK", o("TopicNum", "" + topics, "CommentNum", "" + comments, "LikeNum", "" + likes(u.id, "4").size()));
		}
		case "v4/V4_TopicLikeList": {
			List<Object> list = new ArrayList<Object>();
			for (Store.Like l : likes(p("UserId"), "4")) {
				list.add(o("Id", l.id, "Userid", l.userId, "Topicid", l.target, "AddTime", l.addTime));
			}
			return ok("OK", list);
		}
		case "v4/V4_NewBBSAddTopic": {
			u = user();
			if (u == null || (p("title").isEmpty() && p("info").isEmpty())) {
				return fail("empty topic");
			}
			Store.Topic t = new Store.Topic();
			t.id = s.next();
			t.userId = u.id;
			t.title = p("title");
			t.info = p("info");
			t.productId = s.row("product", p("productid")) == null ? "0" : p("productid");
			t.addTime = t.lastTime = s.now();
			t.images.addAll(paths(p("imagelist")));
			s.topics.put(t.id, t);
			return ok("OK", "");
		}
		case "v4/V4_BBSAddImages": {
			byte[] image;
			try {
				image = Base64.getMimeDecoder().decode(p("fs"));
			} catch (IllegalArgumentException e) {
				image = new byte[0];
			}
			if (user() == null || image.length == 0) {
				return fail("no image");
			}
			String path = "/upload/bbs/" + s.next() + ".jpg";
			s.uploads.put(path, image);
			return ok("OK", path);
		}
		case "v4/V4_BBSAddComment":
		case "v4/V4_NewBBSAddComment": {
			u = user();
			Store.Topic t = s.topics.get(p("topicid"));
			String parent = p("commentid").isEmpty() ? "0" : p("commentid");
			boolean found = parent.equals("0");
			for (Store.Comment c : s.comments) {
				found |= c.id.equals(parent) && c.topicId.equals(p("topicid")) && !c.deleted;
			}
			if (u == null || t == null || t.deleted || !found || (p("info").isEmpty() && p("imagelist").isEmpty())) {
				return fail("cannot comment");
			}
			String product = s.row("product", p("productid")) == null ? "0" : p("productid");
			s.comment(s.next(), t.id, parent, u.id, p("info"), product, s.now()).images.addAll(paths(p("imagelist")));
			return ok("OK", "");
		}
		case "v4/V4_BBSAddLike": {
			u = user();
			Store.Topic t = s.topics.get(p("topicid"));
			if (u == null || t == null || t.deleted) {
				return fail("no topic " + p("topicid"));
			}
			if (p("action").equals("1")) {
				s.thumbs.add(u.id + "|" + t.id);
			} else {
				s.thumbs.remove(u.id + "|" + t.id);
			}
			return ok("OK", "");
		}
		case "v4/V4_BBSDelete": {
			Store.Topic t = s.topics.get(p("topicid"));
			if (t != null && p("action").equals("0") && t.userId.equals(p("UserId")) && !t.deleted) {
				t.deleted = true;
				return ok("OK", "");
			}
			for (Store.Comment c : s.comments) {
				if (p("action").equals("1") && c.id.equals(p("commentid")) && c.userId.equals(p("UserId")) && !c.deleted) {
					c.deleted = true;
					return ok("OK", "");
				}
			}
			return fail("nothing of yours to delete");
		}
		default:
			return null;
		}
	}

	// ---- envelope and request

	private static Map<String, Object> ok(String msg, Object data) {
		return o("Ret", "0", "ErrorCode", "0", "Msg", msg, "Data", data);
	}

	private static Map<String, Object> fail(String why) {
		return o("Ret", "1", "ErrorCode", "1", "Msg", why, "Data", "");
	}

	private String p(String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	private Store.User user() {
		return s.users.get(p("UserId"));
	}

	private String img(String name) {
		return base + "img/" + name + ".png";
	}

	static int num(String text, int otherwise) {
		try {
			return (int) Double.parseDouble(text.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static int compare(String a, String b) {
		try {
			return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
		} catch (RuntimeException e) {
			return a.compareTo(b);
		}
	}

	private static String max(String a, String b) {
		return a.compareTo(b) >= 0 ? a : b;
	}

	/**
	 * One page of a list in display order: the first ReqNum items for UpDown "0"; for "1" the
	 * ReqNum items that follow the cursor, for "2" the ReqNum items just before it (ascending or
	 * descending as the list runs by key). No cursor gives the first page.
	 */
	private List<Map<String, Object>> page(List<Map<String, Object>> list, final String key, boolean ascending, String cursorParam) {
		int n = num(p("ReqNum"), 10) > 0 ? num(p("ReqNum"), 10) : 10;
		String cursor = p(cursorParam);
		String upDown = cursor.isEmpty() ? "0" : p("UpDown");
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : list) {
			int c = compare((String) m.get(key), cursor) * (ascending ? 1 : -1);
			if (upDown.equals("1") ? c > 0 && out.size() < n : upDown.equals("2") ? c < 0 : out.size() < n) {
				out.add(m);
			}
		}
		return out.size() > n ? out.subList(out.size() - n, out.size()) : out;
	}

	/** IndexValue and OrderString set to the 1-based position, for lists not in index order. */
	private static List<Map<String, Object>> ranked(List<Map<String, Object>> list) {
		for (int i = 0; i < list.size(); i++) {
			list.get(i).put("IndexValue", "" + (i + 1));
			list.get(i).put("OrderString", "" + (i + 1));
		}
		return list;
	}

	private static List<String> split(String list) {
		List<String> out = new ArrayList<String>();
		for (String id : list.split("[,;\\s]+")) {
			if (!id.isEmpty()) {
				out.add(id);
			}
		}
		return out;
	}

	private static List<String> paths(String list) {
		List<String> out = new ArrayList<String>();
		for (String path : split(list)) {
			out.add(path.startsWith("/") ? path : "/" + path);
		}
		return out;
	}

	private static List<Map<String, String>> where(List<Map<String, String>> rows, String column, String value) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : rows) {
			if (r.get(column).equals(value)) {
				out.add(r);
			}
		}
		return out;
	}

	/** The rows newest (largest) first by the column. */
	private static List<Map<String, String>> sorted(List<Map<String, String>> rows, final String column) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>(rows);
		Collections.sort(out, new Comparator<Map<String, String>>() {
			public int compare(Map<String, String> a, Map<String, String> b) {
				return Service.compare(b.get(column), a.get(column));
			}
		});
		return out;
	}

	private List<Map<String, String>> byIds(String table, String ids) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (String id : split(ids)) {
			if (s.row(table, id) != null) {
				out.add(s.row(table, id));
			}
		}
		return out;
	}

	// ---- products, shops, albums

	private List<Map<String, Object>> search(String key, String group, String sort) {
		if (!key.isEmpty()) {
			Map<String, String> hot = null;
			for (Map<String, String> k : s.t("hotkey")) {
				hot = k.get("Keys").equals(key) ? k : hot;
			}
			if (hot == null) {
				hot = new LinkedHashMap<String, String>();
				hot.put("Id", s.next());
				hot.put("Keys", key);
				hot.put("AddTime", s.now());
				s.t("hotkey").add(hot);
			}
			hot.put("Count", "" + (num(hot.get("Count"), 0) + 1));
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : sorted(s.t("product"), "Id")) {
			String text = r.get("Title") + " " + r.get("Keys");
			boolean match = group.isEmpty() || group.equals("0") || split(r.get("Tags")).contains(group);
			for (String word : split(key)) {
				match &= text.toLowerCase().contains(word.toLowerCase());
			}
			if (match) {
				rows.add(r);
			}
		}
		List<Map<String, Object>> list = prods(rows);
		final String by = sort.equals("1") ? "Volume" : sort.equals("2") ? "Price" : null;
		final int sign = sort.equals("2") ? 1 : -1;
		if (by != null) {
			Collections.sort(list, new Comparator<Map<String, Object>>() {
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					return sign * Service.compare((String) a.get(by), (String) b.get(by));
				}
			});
		}
		return ranked(list);
	}

	private List<Map<String, Object>> prods(List<Map<String, String>> rows) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, String> r : rows) {
			out.add(prod(r));
		}
		return out;
	}

	/** A product with every key any product parser reads. */
	private Map<String, Object> prod(Map<String, String> r) {
		String id = r.get("Id");
		Map<String, String> shop = s.row("shop", r.get("Shop"));
		double price = Double.parseDouble(r.get("Price"));
		double old = Double.parseDouble(r.get("OldPrice"));
		int comments = where(s.t("pcomment"), "Product", id).size();
		return o("IndexValue", id, "ProductId", id, "TodayId", id, "TopId", id, "ClassId", r.get("Cls"), "Item_iid", r.get("Iid"),
				"Title", r.get("Title"), "Pic_Url", img("p" + id), "Price", r.get("Price"), "Promotion_Price", r.get("Price"),
				"Old_Price", r.get("OldPrice"), "OldPrice", r.get("OldPrice"), "Coupon_Price", r.get("Price"),
				"Coupon_Rate", String.format(Locale.ROOT, "%.1f", price * 10 / old), "Coupon_EndTime", "2030-12-31 23:59:59", "PriceUpDown", price < old ? "1" : "0",
				"Likes", "" + (num(r.get("Likes"), 0) + s.likeCount("1", id)), "Comments", "" + comments, "Volume", r.get("Volume"),
				"Height", "" + (300 + num(id, 0) % 3 * 60), "Width", "300", "Nick", shop.get("Nick"), "Seller_Credit_Score", shop.get("Credit"),
				"ProductionDate", r.get("AddTime").substring(0, 10), "AddTime", r.get("AddTime"), "PubTime", r.get("AddTime"),
				"LastTime", r.get("AddTime"), "Status", "1", "Approve_Status", "onsale", "Delist_Time", "2030-12-31 23:59:59", "Num", "999",
				"OrderString", id, "isused", "1");
	}

	/** The album the product photo viewer gets by GET ProductInfo?json=1: status, label, info{items[{label = url, count = view id}]}. */
	String album(String productId, String base) {
		this.base = base;
		List<Object> items = new ArrayList<Object>();
		for (Object image : images(productId)) {
			items.add(o("label", ((Map<?, ?>) image).get("Pic_Url"), "count", ((Map<?, ?>) image).get("Position")));
		}
		return Json.write(s.row("product", productId) == null ? o("status", "fail", "label", "no product " + productId)
				: o("status", "ok", "label", "", "info", o("items", items)));
	}

	private List<Object> images(String productId) {
		List<Object> out = new ArrayList<Object>();
		for (int i = 1; i <= 3; i++) {
			out.add(o("Position", "" + i, "Pic_Url", img("p" + productId + (i == 1 ? "" : "_" + i))));
		}
		return out;
	}

	private Map<String, Object> piece(String topicId, Map<String, String> r, int k) {
		if (r == null) {
			return o("PieceId", "0", "TopicId", topicId, "ShowType", "0", "ProductId", "0", "Item_iid", "", "Title", "", "Pic_Url", "", "Price", "", "Ad_Url", "");
		}
		return o("PieceId", topicId + "0" + (k + 1), "TopicId", topicId, "ShowType", "3", "ProductId", r.get("Id"), "Item_iid", r.get("Iid"),
				"Title", r.get("Title"), "Pic_Url", img("p" + r.get("Id")), "Price", r.get("Price"), "Ad_Url", "");
	}

	private List<Map<String, Object>> shops(List<Map<String, String>> rows) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, String> r : rows) {
			out.add(shop(r));
		}
		return out;
	}

	/** A shop with every key any shop parser reads. */
	private Map<String, Object> shop(Map<String, String> r) {
		int credit = num(r.get("Credit"), 0);
		String score = String.format(Locale.ROOT, "%.1f", 4.5 + credit % 5 / 10.0);
		String url = "http://shop.example/" + r.get("Sid");
		return o("Id", r.get("Id"), "ShopId", r.get("Id"), "Sid", r.get("Sid"), "Title", r.get("Title"), "Nick", r.get("Nick"),
				"ClickUrl", url, "Web_ShopClick_Url", url, "Seller_Credit_Score", r.get("Credit"), "Status", "1", "smsStatus", "0",
				"Shop_Type", r.get("IsTmall").equals("1") ? "B" : "C", "Pic_Path", img("s" + r.get("Id")), "Created", r.get("AddTime"),
				"AddTime", r.get("AddTime"), "ItemScore", score, "Service_Score", score, "Delivery_Score", score, "ItemScore2", "0.1",
				"Service_Score2", "0.1", "Delivery_Score2", "0.1", "Bulletin", r.get("Bulletin"), "Cid", "50008075", "Address", r.get("Address"),
				"IsTmall", r.get("IsTmall"), "IndexValue", r.get("Id"));
	}

	private List<Map<String, Object>> albums(List<Map<String, String>> rows) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, String> r : rows) {
			out.add(album(r));
		}
		return out;
	}

	/** An album (the old API calls it a topic) with every key its parsers read. */
	private Map<String, Object> album(Map<String, String> r) {
		String id = r.get("Id");
		return o("IndexValue", id, "AlbumId", id, "TopicId", id, "Title", r.get("Title"), "SubTitle", r.get("SubTitle"), "Info", r.get("SubTitle"),
				"ContentType", r.get("Type"), "Pic_Url", img("a" + id), "Pic1_Url", img("a" + id), "Pic2_Url", img("a" + id + "b"),
				"PubTime", r.get("AddTime"));
	}

	private Map<String, Object> tc(Map<String, String> r) {
		return o("Id", r.get("Id"), "CityId", r.get("CityId"), "Title", r.get("Title"), "Info", r.get("Info"), "PicUrl", img("tc" + r.get("Id")),
				"IndexValue", r.get("Id"));
	}

	private static String city(String name) {
		return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
	}

	// ---- users

	private void login(Store.User u) {
		if (!p("DeviceId").isEmpty() && !p.containsKey("BandType")) {
			u.device = p("DeviceId");
		}
		u.lastTime = s.now();
		u.count++;
		u.ip = ip;
	}

	private String unclaimed(Store.User u) {
		int n = 0;
		for (Store.Lot l : s.lots) {
			n += l.userId.equals(u.id) && l.done.equals("0") ? 1 : 0;
		}
		return "" + n;
	}

	private Map<String, Object> profile(Store.User u) {
		return o("Phone", u.phone, "Scores", "" + u.balance, "MMNumber", u.mm, "noZhongjiang", unclaimed(u), "AlipayName", u.alipayName,
				"AlipayAccount", u.alipayAccount, "Sid", "s" + u.id, "Nick", u.nick, "Avatar", u.avatar, "AlertFlag", "0", "UserId", u.id,
				"AddTime", u.addTime, "LastTime", u.lastTime, "Count", "" + u.count, "IP", u.ip);
	}

	/** Today's share rewards of the user: {count, amount}. */
	private int[] shares(Store.User u) {
		String key = u.id + "|" + Store.today(0);
		if (!s.shares.containsKey(key)) {
			s.shares.put(key, new int[2]);
		}
		return s.shares.get(key);
	}

	private String nick(Store.User u) {
		return u == null ? "" : !u.nick.isEmpty() ? u.nick : "吃货" + u.mm.substring(u.mm.length() - 4);
	}

	private String avatar(Store.User u) {
		return u == null ? "" : !u.avatar.isEmpty() ? u.avatar : img("u" + u.id);
	}

	private List<Store.Like> likes(String userId, String type) {
		List<Store.Like> out = new ArrayList<Store.Like>();
		for (Store.Like l : s.likes) {
			if (l.userId.equals(userId) && l.type.equals(type)) {
				out.add(l);
			}
		}
		return out;
	}

	// ---- lottery

	private int given(String eventId, String type) {
		int n = 0;
		for (Store.Lot l : s.lots) {
			n += l.eventId.equals(eventId) && (type == null || l.type.equals(type)) ? 1 : 0;
		}
		return n;
	}

	/** A lottery event with every key its parsers read, PrizeUrls included. */
	private Map<String, Object> event(Map<String, String> e) {
		Map<String, String> product = s.row("product", e.get("Product"));
		Map<String, String> shop = s.row("shop", product.get("Shop"));
		List<Object> prizes = new ArrayList<Object>();
		int volume = 0;
		for (Map<String, String> prize : where(s.t("prize"), "Event", e.get("Id"))) {
			volume += num(prize.get("Volume"), 0);
			prizes.add(o("Id", prize.get("Id"), "EventId", e.get("Id"), "PrizeType", prize.get("Type"), "PrizeName", prize.get("Name"),
					"Price", prize.get("Price"), "Condition", prize.get("Condition"), "Url", "http://shop.example/prize?id=" + prize.get("Id"),
					"EndTime", prize.get("EndTime"), "AddTime", e.get("AddTime"), "Volume", prize.get("Volume"),
					"UsedCount", "" + given(e.get("Id"), prize.get("Type"))));
		}
		int used = given(e.get("Id"), null);
		int accounts = num(e.get("Accounts"), 0);
		for (String key : s.draws.keySet()) {
			accounts += key.endsWith("|" + e.get("Id")) ? 1 : 0;
		}
		int views = num(e.get("Views"), 0);
		for (String[] action : s.actions) {
			views += action[3].equals(product.get("Id")) ? 1 : 0;
		}
		return o("Id", e.get("Id"), "Title", e.get("Title"), "Price", product.get("Price"), "OldPrice", product.get("OldPrice"), "Volume", "" + volume,
				"UsedCount", "" + used, "AccountCount", "" + accounts, "Pic_Url", img("p" + product.get("Id")), "ProductId", product.get("Id"),
				"Sid", shop.get("Sid"), "ShopName", shop.get("Title"), "ShopScreditScore", shop.get("Credit"),
				"FavShopUrl", "http://shop.example/" + shop.get("Sid") + "/fav", "FavProductUrl", "http://shop.example/item/" + product.get("Iid") + "/fav",
				"TaskCount", "" + s.t("task").size(), "Published", e.get("Published").equals("1") && used < volume ? "1" : "2",
				"ViewCount", "" + views, "TargetCount", "" + volume, "IndexValue", e.get("Id"), "AddTime", e.get("AddTime"),
				"IsTmall", shop.get("IsTmall"), "PrizeUrls", prizes);
	}

	/** A lottery win with every key its parsers read. */
	private Map<String, Object> lot(Store.Lot l) {
		Map<String, String> e = s.row("event", l.eventId);
		Map<String, String> prize = null;
		for (Map<String, String> r : where(s.t("prize"), "Event", l.eventId)) {
			prize = r.get("Type").equals(l.type) ? r : prize;
		}
		Store.User u = s.users.get(l.userId);
		return o("Id", l.id, "IndexValue", l.id, "EventId", l.eventId, "UserId", l.userId, "MMNumber", u == null ? "" : u.mm,
				"PrizeType", l.type, "PrizeName", l.name, "ProductId", e.get("Product"), "Title", e.get("Title"),
				"Pic_Url", img("p" + e.get("Product")), "Condition", prize == null ? "" : prize.get("Condition"), "Status", l.done,
				"Done", l.done, "DoneTime", l.doneTime, "DoneIp", l.doneIp, "AddTime", l.addTime, "AddDate", l.addTime.substring(0, 10),
				"AddIp", l.addIp, "SuccessMark", l.type.equals("4") ? "receie_promotion" : "prize_ok");
	}

	// ---- BBS

	private List<Store.Topic> byTime(java.util.Collection<Store.Topic> topics) {
		List<Store.Topic> out = new ArrayList<Store.Topic>(topics);
		Collections.sort(out, new Comparator<Store.Topic>() {
			public int compare(Store.Topic a, Store.Topic b) {
				return b.lastTime.compareTo(a.lastTime);
			}
		});
		return out;
	}

	private List<Object> bbsImages(List<String> paths, String userId, String topicId, String commentId, String time) {
		List<Object> out = new ArrayList<Object>();
		for (String path : paths) {
			out.add(o("Id", (commentId.equals("0") ? topicId : commentId) + "0" + (out.size() + 1), "UserId", userId, "TopicId", topicId,
					"Pic_Url", path, "AddTime", time, "CommentId", commentId, "Status", "1"));
		}
		return out;
	}

	private Map<String, Object> product(String id) {
		Map<String, String> r = s.row("product", id);
		if (r == null) {
			return o("ProductId", "0", "Item_iid", "", "title", "", "Pic_Url", "", "Price", "", "OldPrice", "", "Volume", "0", "isused", "0");
		}
		return o("ProductId", id, "Item_iid", r.get("Iid"), "title", r.get("Title"), "Pic_Url", img("p" + id), "Price", r.get("Price"),
				"OldPrice", r.get("OldPrice"), "Volume", r.get("Volume"), "isused", "1");
	}

	/** A BBS topic as the caller (UserId) sees it, with every key its parsers read. */
	private Map<String, Object> topic(Store.Topic t) {
		Store.User a = s.users.get(t.userId);
		int likes = t.likeBase;
		for (String thumb : s.thumbs) {
			likes += thumb.endsWith("|" + t.id) ? 1 : 0;
		}
		int comments = 0;
		for (Store.Comment c : s.comments) {
			comments += c.topicId.equals(t.id) && !c.deleted ? 1 : 0;
		}
		return o("id", t.id, "userid", t.userId, "nickname", nick(a), "UserAvatar", avatar(a), "title", t.title, "info", t.info,
				"Pic_Url", t.images.isEmpty() ? "" : t.images.get(0), "addtime", t.addTime, "lasttime", t.lastTime, "likenum", "" + likes,
				"commentnum", "" + comments, "islike", s.thumbs.contains(p("UserId") + "|" + t.id) ? "1" : "0", "status", t.deleted ? "0" : "1",
				"TopicImages", bbsImages(t.images, t.userId, t.id, "0", t.addTime), "TProductInfo", product(t.productId));
	}

	/** A comment with every key its parsers read, its replies in BBSCommentsMore. */
	private Map<String, Object> comment(Store.Comment c) {
		Store.User a = s.users.get(c.userId);
		Store.User to = s.users.get(c.toUserId);
		List<Object> more = new ArrayList<Object>();
		for (Store.Comment r : s.comments) {
			if (r.parentId.equals(c.id) && !r.deleted) {
				more.add(o("userid", r.userId, "usernick", nick(s.users.get(r.userId)), "Info", r.info, "addtime", r.addTime));
			}
		}
		return o("id", c.id, "topicid", c.topicId, "commentid", c.parentId, "userid", c.userId, "usernick", nick(a), "UserAvatar", avatar(a),
				"Touserid", c.toUserId, "Tousernick", nick(to), "ToUserAvatar", avatar(to), "Info", c.info, "Floor", "" + c.floor,
				"addtime", c.addTime, "BBSImages", bbsImages(c.images, c.userId, c.topicId, c.id, c.addTime), "BBSCommentsMore", more,
				"CProductInfo", product(c.productId));
	}
}

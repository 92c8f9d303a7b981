/*
 * Stand-in for the app's web service (xmb.asmx, v3.asmx, v4.asmx): what the server knows, the
 * shipped data set (Seed) plus all that clients sent since it started (users, likes, BBS topics
 * and comments, sign-ins, M-coin changes, draws, bindings, requests), kept in memory. Tests may
 * read it; lock on the store while doing so.
 */
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class Store {

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	public static final class User {
		public String id, mm, device = "", nick = "", avatar = "", phone = "", alipayName = "", alipayAccount = "";
		public String addTime, lastTime, ip = "";
		public int balance, earned, count;
		/** Bound accounts: type, nick name, head image, open id. */
		public final List<String[]> bands = new ArrayList<String[]>();
		/** Days signed in, "yyyy-MM-dd". */
		public final List<String> signs = new ArrayList<String>();
	}

	public static final class Topic {
		public String id, userId, title, info, productId, addTime, lastTime;
		public final List<String> images = new ArrayList<String>();
		public boolean top, deleted;
		public int likeBase;
	}

	public static final class Comment {
		/** parentId is "0" for a comment on the topic, else the comment it answers. */
		public String id, topicId, parentId, userId, toUserId, info, productId, addTime;
		public int floor;
		public final List<String> images = new ArrayList<String>();
		public boolean deleted;
	}

	public static final class Lot {
		public String id, eventId, userId, type, name, addTime, addIp = "", done = "0", doneTime = "", doneIp = "";
	}

	public static final class Like {
		/** type: 1 product, 2 shop, 3 album, 4 BBS topic. */
		public String id, userId, type, target, addTime;
	}

	public static final class Change {
		public String id, userId, type, name, info, addTime;
		public int pre, value;
	}

	public final Map<String, List<Map<String, String>>> tables = Seed.tables();
	public final Map<String, User> users = new LinkedHashMap<String, User>();
	public final Map<String, Topic> topics = new LinkedHashMap<String, Topic>();
	public final List<Comment> comments = new ArrayList<Comment>();
	public final List<Lot> lots = new ArrayList<Lot>();
	public final List<Like> likes = new ArrayList<Like>();
	public final List<Change> changes = new ArrayList<Change>();
	/** "user|topic" thumbs-up. */
	public final Set<String> thumbs = new HashSet<String>();
	/** "user|event" to the day of the user's last draw there; again holds an extra draw won. */
	public final Map<String, String> draws = new HashMap<String, String>();
	public final Set<String> again = new HashSet<String>();
	/** Rewards already paid, "user|key"; shares "user|day" to {count, amount}. */
	public final Set<String> rewards = new HashSet<String>();
	public final Map<String, int[]> shares = new HashMap<String, int[]>();
	/** LogAction calls: user, action, topic, product, time. */
	public final List<String[]> actions = new ArrayList<String[]>();
	/** Alipay withdrawals, phone top-ups and feedback, as sent. */
	public final List<Map<String, Object>> requests = new ArrayList<Map<String, Object>>();
	/** Uploaded BBS images by path. */
	public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	final Random random = new Random(7);
	private int seq = 10000;
	private LocalDateTime last;

	Store() {
		for (Map<String, String> r : t("user")) {
			User u = new User();
			u.id = r.get("Id");
			u.mm = mm(u.id);
			u.nick = r.get("Nick");
			u.balance = Integer.parseInt(r.get("Score"));
			u.earned = u.balance;
			u.addTime = u.lastTime = r.get("AddTime");
			u.bands.add(new String[] { r.get("Band"), u.nick, "", "seed" + u.id });
			users.put(u.id, u);
		}
		for (Map<String, String> r : t("topic")) {
			Topic topic = new Topic();
			topic.id = r.get("Id");
			topic.userId = r.get("User");
			topic.title = r.get("Title");
			topic.info = r.get("Info");
			topic.productId = r.get("Product");
			topic.top = "1".equals(r.get("Top"));
			topic.likeBase = Integer.parseInt(r.get("Likes"));
			topic.addTime = topic.lastTime = r.get("AddTime");
			for (int i = 1; i <= Integer.parseInt(r.get("Images")); i++) {
				topic.images.add("/upload/bbs/t" + topic.id + "_" + i + ".jpg");
			}
			topics.put(topic.id, topic);
		}
		for (Map<String, String> r : t("comment")) {
			Comment c = comment(r.get("Id"), r.get("Topic"), r.get("Parent"), r.get("User"), r.get("Info"), r.get("Product"), r.get("AddTime"));
			for (int i = 1; i <= Integer.parseInt(r.get("Images")); i++) {
				c.images.add("/upload/bbs/c" + c.id + "_" + i + ".jpg");
			}
		}
		for (Map<String, String> r : t("lot")) {
			lot(r.get("Id"), r.get("Event"), r.get("User"), r.get("Type"), r.get("AddTime"));
		}
	}

	/** A table of the data set; its rows may change (hot-key counts). */
	public List<Map<String, String>> t(String name) {
		return tables.get(name);
	}

	public Map<String, String> row(String table, String id) {
		for (Map<String, String> r : t(table)) {
			if (r.get("Id").equals(id)) {
				return r;
			}
		}
		return null;
	}

	public int setting(String key) {
		for (Map<String, String> r : t("setting")) {
			if (r.get("Key").equals(key)) {
				return Integer.parseInt(r.get("Value"));
			}
		}
		return 0;
	}

	String next() {
		return String.valueOf(++seq);
	}

	/** The time now; every call a later second than the one before, so times work as cursors. */
	String now() {
		LocalDateTime time = LocalDateTime.now().withNano(0);
		if (last != null && !time.isAfter(last)) {
			time = last.plusSeconds(1);
		}
		last = time;
		return time.format(TIME);
	}

	static String today(int daysAgo) {
		return LocalDate.now().minusDays(daysAgo).toString();
	}

	static String mm(String userId) {
		return String.valueOf(20000000 + Integer.parseInt(userId));
	}

	User register(String device) {
		User u = new User();
		u.id = next();
		u.mm = mm(u.id);
		u.device = device;
		u.addTime = u.lastTime = now();
		users.put(u.id, u);
		change(u, setting("NewUserScore"), "0", "新用户注册奖励", "");
		return u;
	}

	void change(User u, int value, String type, String name, String info) {
		Change c = new Change();
		c.id = next();
		c.userId = u.id;
		c.type = type;
		c.name = name;
		c.info = info;
		c.pre = u.balance;
		c.value = value;
		c.addTime = now();
		u.balance += value;
		if (value > 0) {
			u.earned += value;
		}
		changes.add(c);
	}

	Comment comment(String id, String topicId, String parentId, String userId, String info, String productId, String time) {
		Comment c = new Comment();
		c.id = id;
		c.topicId = topicId;
		c.parentId = parentId;
		c.userId = userId;
		c.info = info;
		c.productId = productId;
		c.addTime = time;
		c.toUserId = topics.get(topicId).userId;
		int floors = 0;
		for (Comment o : comments) {
			if (o.topicId.equals(topicId) && o.parentId.equals("0")) {
				floors = Math.max(floors, o.floor);
			}
			if (o.id.equals(parentId)) {
				c.toUserId = o.userId;
				c.floor = o.floor;
			}
		}
		if (parentId.equals("0")) {
			c.floor = floors + 1;
		}
		comments.add(c);
		topics.get(topicId).lastTime = time;
		return c;
	}

	Lot lot(String id, String eventId, String userId, String type, String time) {
		Lot l = new Lot();
		l.id = id;
		l.eventId = eventId;
		l.userId = userId;
		l.type = type;
		l.addTime = time;
		for (Map<String, String> r : t("prize")) {
			if (r.get("Event").equals(eventId) && r.get("Type").equals(type)) {
				l.name = r.get("Name");
			}
		}
		lots.add(l);
		return l;
	}

	public Like like(String userId, String type, String target) {
		for (Like l : likes) {
			if (l.userId.equals(userId) && l.type.equals(type) && l.target.equals(target)) {
				return l;
			}
		}
		return null;
	}

	public int likeCount(String type, String target) {
		int n = 0;
		for (Like l : likes) {
			if (l.type.equals(type) && l.target.equals(target)) {
				n++;
			}
		}
		return n;
	}
}

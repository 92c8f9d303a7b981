/*
 * Builds a paged list of emoticon entries, looking up each drawable id by name through reflection
 * on the generated drawable class, and converts message text between emoticon codes and bracketed
 * labels. getInstance creates the single instance on its first call, and getItems returns the list
 * built then. Later calls reuse that instance whatever arguments they pass. codeToText and
 * textToCode scan text with a regular expression and swap each match through a fixed lookup table,
 * leaving matches the table lacks as they are.
 */
package com.cyretro;

import android.content.Context;

import com.pelvarex.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * emoticon cache use singleton class
 */
public class EmoticonCache {
	/**
	 * Set by the first getInstance call and kept for the life of the class.
	 */
	private static EmoticonCache instance = null;
	/**
	 * Emoticon entries in page order: 23 emoticon or transparent slots, then one delete entry, for
	 * each page of 24.
	 */
	private List items;

	/**
	 * Constructor for emoticon cache load item data
	 * @param random: the nums of static emoticons
	 */
	private EmoticonCache(int random, int deleteId, String drawablePrefix) {
		items = new ArrayList();
		// Rounds up to whole pages of 24 and always adds one more page: random 20 gives 24 slots
		// and random 48 gives 72, so a multiple of 24 still ends with a page of transparent
		// fillers.
		int count = random / 24;	// 基于24, 每页24个表情
		count = (count + 1) * 24;
		for (int i = 0; i < count; i++) {
			Emoticon fbfi = new Emoticon();
			Field f;
			int id = 0;
			// If getDeclaredField throws, the entry keeps id 0 and this name.
			String prefix = "image";
			
			try {
				if(i < random) {
					// Pads the index to three digits, so i = 7 looks up drawablePrefix + "007b"
					// and i = 42 looks up drawablePrefix + "042b".
					if (i < 10) {
						f = R.drawable.class.getDeclaredField(drawablePrefix + "00" + i + "b");
						prefix = drawablePrefix + "00" + i + "b";
					} else if (i < 100) {
						f = R.drawable.class.getDeclaredField(drawablePrefix + "0" + i + "b");
						prefix = drawablePrefix + "0" + i + "b";
					} else {
						f = R.drawable.class.getDeclaredField(drawablePrefix + i + "b");
						prefix = drawablePrefix + i + "b";
					}
					// Reads the static int value of the resource field; its string form is parsed
					// back to an int.
					id = Integer.parseInt(f.get(null).toString());				
				} else {
					// Slots at or past random get the transparent drawable so that every page is
					// full.
					f = R.drawable.class.getDeclaredField("transparent");
					prefix = "transparent";
					id = Integer.parseInt(f.get(null).toString());
				}
			} catch (Exception e) {
				// A failed lookup is only logged; the entry is still added, so later positions
				// stay aligned.
				e.printStackTrace();
			}
			fbfi.setDrawableId(id);
			fbfi.setDrawableName(prefix);
			items.add(fbfi);;
		}
		// Inserting in ascending order keeps the pages aligned: each insert at 24 * i - 1 shifts
		// later items right, so every page of 24 ends with a delete entry. With random 20 there is
		// one page, the delete entry lands at index 23 and the last transparent filler moves to
		// 24, giving 25 items.
		count = count / 24;
		for (int i = 1; i <= count; i++) {
			Emoticon fbfi = new Emoticon();
			fbfi.setDrawableId(deleteId);
			fbfi.setDrawableName("delete");
			items.add(24 * i - 1, fbfi);
		}
	}

	/**
	 * The arguments only matter on the first call; after that the existing instance is returned
	 * unchanged.
	 */
	public static EmoticonCache getInstance(int random, int deleteId, String drawablePrefix) {
		if (instance == null) {
			instance = new EmoticonCache(random, deleteId, drawablePrefix);
		}
		return instance;
	}

	public List getItems() {
		// Returns the field itself, so changes made by a caller are seen by every later user of
		// the instance.
		return items;
	}
	
	// 替代表情为字符串
	public String codeToText(Context context, String text, int viewWidth) {
		// Matches f_static_ plus three digits plus b, ignoring case. The table keys are lower
		// case, so an upper-case match finds no replacement and is copied unchanged. For example,
		// f_static_064b becomes [OK].
		String regexEmotion = "f_static_[0-9]{3}b";
        Pattern patten = Pattern.compile(regexEmotion, Pattern.CASE_INSENSITIVE);
        Matcher matcher = patten.matcher(text);
        StringBuffer buffer = new StringBuffer();
        int count = 0;
        while(matcher.find()) {
        	count++;
        	String group = matcher.group();
        	String replacement = (String) codeToTextMap().get(group);
        	// appendReplacement copies the text before each match, and appendTail then copies
        	// whatever follows the last match.
        	matcher.appendReplacement(buffer, replacement != null ? replacement : group);
        }
        matcher.appendTail(buffer);
		return buffer.toString();
	}
	
	// 替代表情对应列表
	public HashMap codeToTextMap(){
		// Built anew on every call. It covers codes 000 to 095, the drawable names the constructor
		// produces when drawablePrefix is f_static_.
		HashMap map = new HashMap();
		map.put("f_static_000b", "[呲牙]");
		map.put("f_static_001b", "[调皮]");
		map.put("f_static_002b", "[流汗]");
		map.put("f_static_003b", "[偷笑]");
		map.put("f_static_004b", "[再见]");
		map.put("f_static_005b", "[敲打]");
		map.put("f_static_006b", "[擦汗]");
		map.put("f_static_007b", "[猪头]");
		map.put("f_static_008b", "[玫瑰]");
		map.put("f_static_009b", "[流泪]");
		map.put("f_static_010b", "[大哭]");
		map.put("f_static_011b", "[嘘]");
		map.put("f_static_012b", "[酷]");
		map.put("f_static_013b", "[抓狂]");
		map.put("f_static_014b", "[委屈]");
		map.put("f_static_015b", "[便便]");
		map.put("f_static_016b", "[炸弹]");
		map.put("f_static_017b", "[菜刀]");
		map.put("f_static_018b", "[愉快]");
		map.put("f_static_019b", "[色]");
		map.put("f_static_020b", "[害羞]");
		map.put("f_static_021b", "[得意]");
		map.put("f_static_022b", "[吐]");
		map.put("f_static_023b", "[微笑]");
		map.put("f_static_024b", "[发怒]");
		map.put("f_static_025b", "[尴尬]");
		map.put("f_static_026b", "[惊恐]");
		map.put("f_static_027b", "[冷汗]");
		map.put("f_static_028b", "[爱心]");
		map.put("f_static_029b", "[示爱]");
		map.put("f_static_030b", "[白眼]");
		map.put("f_static_031b", "[傲慢]");
		map.put("f_static_032b", "[难过]");
		map.put("f_static_033b", "[惊讶]");
		map.put("f_static_034b", "[疑问]");
		map.put("f_static_035b", "[睡]");
		map.put("f_static_036b", "[亲亲]");
		map.put("f_static_037b", "[憨笑]");
		map.put("f_static_038b", "[爱情]");
		map.put("f_static_039b", "[衰]");
		map.put("f_static_040b", "[憋嘴]");
		map.put("f_static_041b", "[阴险]");
		map.put("f_static_042b", "[奋斗]");
		map.put("f_static_043b", "[发呆]");
		map.put("f_static_044b", "[右哼哼]");
		map.put("f_static_045b", "[拥抱]");
		map.put("f_static_046b", "[坏笑]");
		map.put("f_static_047b", "[飞吻]");
		map.put("f_static_048b", "[鄙视]");
		map.put("f_static_049b", "[晕]");
		map.put("f_static_050b", "[悠闲]");
		map.put("f_static_051b", "[可怜]");
		map.put("f_static_052b", "[强]");
		map.put("f_static_053b", "[弱]");
		map.put("f_static_054b", "[握手]");
		map.put("f_static_055b", "[胜利]");
		map.put("f_static_056b", "[抱拳]");
		map.put("f_static_057b", "[凋谢]");
		map.put("f_static_058b", "[饭]");
		map.put("f_static_059b", "[蛋糕]");
		map.put("f_static_060b", "[西瓜]");
		map.put("f_static_061b", "[啤酒]");
		map.put("f_static_062b", "[瓢虫]");
		map.put("f_static_063b", "[勾引]");
		map.put("f_static_064b", "[OK]");
		map.put("f_static_065b", "[爱你]");
		map.put("f_static_066b", "[咖啡]");
		map.put("f_static_067b", "[钱]");
		map.put("f_static_068b", "[月亮]");
		map.put("f_static_069b", "[女孩]");
		map.put("f_static_070b", "[刀]");
		map.put("f_static_071b", "[发抖]");
		map.put("f_static_072b", "[差劲]");
		map.put("f_static_073b", "[拳头]");
		map.put("f_static_074b", "[心碎]");
		map.put("f_static_075b", "[太阳]");
		map.put("f_static_076b", "[礼物]");
		map.put("f_static_077b", "[足球]");
		map.put("f_static_078b", "[骷髅]");
		map.put("f_static_079b", "[挥手]");
		map.put("f_static_080b", "[闪电]");
		map.put("f_static_081b", "[饥饿]");
		map.put("f_static_082b", "[困]");
		map.put("f_static_083b", "[咒骂]");
		map.put("f_static_084b", "[折磨]");
		map.put("f_static_085b", "[抠鼻]");
		map.put("f_static_086b", "[鼓掌]");
		map.put("f_static_087b", "[糗大了]");
		map.put("f_static_088b", "[左哼哼]");
		map.put("f_static_089b", "[哈欠]");
		map.put("f_static_090b", "[快哭了]");
		map.put("f_static_091b", "[吓]");
		map.put("f_static_092b", "[篮球]");
		map.put("f_static_093b", "[乒乓]");
		map.put("f_static_094b", "[NO]");
		map.put("f_static_095b", "[闭嘴]");
		return map;
	}
	
	
	// 将输入框的表情转换为对应code
	public String textToCode(Context context, String text, int viewWidth) {
		// Matches one to three characters from the CJK range in brackets, or [OK] or [NO].
		// Matching ignores case, so [ok] also matches, but it has no table key and stays as typed.
		// For example, [OK] becomes f_static_064b.
		String regexEmotion = "\\[([一-龥]{1,3})\\]|\\[OK\\]|\\[NO\\]";
		Pattern patten = Pattern.compile(regexEmotion, Pattern.CASE_INSENSITIVE);
		Matcher matcher = patten.matcher(text);
		StringBuffer buffer = new StringBuffer();
		int count = 0;
		while (matcher.find()) {
			count++;
			String group = matcher.group();
			String replacement = (String) textToCodeMap().get(group);
			// A bracketed label with no table entry is left unchanged.
			matcher.appendReplacement(buffer, replacement != null ? replacement : group);
		}
		matcher.appendTail(buffer);
		return buffer.toString();
	}
	
	// 输入框的转换表情对应列表
	public HashMap textToCodeMap(){
		// Reverse of codeToTextMap: the same 96 labels and codes, keyed by label.
		HashMap map = new HashMap();
		map.put("[呲牙]","f_static_000b");
		map.put("[调皮]","f_static_001b");
		map.put("[流汗]","f_static_002b");
		map.put("[偷笑]","f_static_003b");
		map.put("[再见]","f_static_004b");
		map.put("[敲打]","f_static_005b");
		map.put("[擦汗]","f_static_006b");
		map.put("[猪头]","f_static_007b");
		map.put("[玫瑰]","f_static_008b");
		map.put("[流泪]","f_static_009b");
		map.put("[大哭]","f_static_010b");
		map.put("[嘘]","f_static_011b");
		map.put("[酷]","f_static_012b");
		map.put("[抓狂]","f_static_013b");
		map.put("[委屈]","f_static_014b");
		map.put("[便便]","f_static_015b");
		map.put("[炸弹]","f_static_016b");
		map.put("[菜刀]","f_static_017b");
		map.put("[愉快]","f_static_018b");
		map.put("[色]","f_static_019b");
		map.put("[害羞]","f_static_020b");
		map.put("[得意]","f_static_021b");
		map.put("[吐]","f_static_022b");
		map.put("[微笑]","f_static_023b");
		map.put("[发怒]","f_static_024b");
		map.put("[尴尬]","f_static_025b");
		map.put("[惊恐]","f_static_026b");
		map.put("[冷汗]","f_static_027b");
		map.put("[爱心]","f_static_028b");
		map.put("[示爱]","f_static_029b");
		map.put("[白眼]","f_static_030b");
		map.put("[傲慢]","f_static_031b");
		map.put("[难过]","f_static_032b");
		map.put("[惊讶]","f_static_033b");
		map.put("[疑问]","f_static_034b");
		map.put("[睡]","f_static_035b");
		map.put("[亲亲]","f_static_036b");
		map.put("[憨笑]","f_static_037b");
		map.put("[爱情]","f_static_038b");
		map.put("[衰]","f_static_039b");
		map.put("[憋嘴]","f_static_040b");
		map.put("[阴险]","f_static_041b");
		map.put("[奋斗]","f_static_042b");
		map.put("[发呆]","f_static_043b");
		map.put("[右哼哼]","f_static_044b");
		map.put("[拥抱]","f_static_045b");
		map.put("[坏笑]","f_static_046b");
		map.put("[飞吻]","f_static_047b");
		map.put("[鄙视]","f_static_048b");
		map.put("[晕]","f_static_049b");
		map.put("[悠闲]","f_static_050b");
		map.put("[可怜]","f_static_051b");
		map.put("[强]","f_static_052b");
		map.put("[弱]","f_static_053b");
		map.put("[握手]","f_static_054b");
		map.put("[胜利]","f_static_055b");
		map.put("[抱拳]","f_static_056b");
		map.put("[凋谢]","f_static_057b");
		map.put("[饭]","f_static_058b");
		map.put("[蛋糕]","f_static_059b");
		map.put("[西瓜]","f_static_060b");
		map.put("[啤酒]","f_static_061b");
		map.put("[瓢虫]","f_static_062b");
		map.put("[勾引]","f_static_063b");
		map.put("[OK]","f_static_064b");
		map.put("[爱你]","f_static_065b");
		map.put("[咖啡]","f_static_066b");
		map.put("[钱]","f_static_067b");
		map.put("[月亮]","f_static_068b");
		map.put("[女孩]","f_static_069b");
		map.put("[刀]","f_static_070b");
		map.put("[发抖]","f_static_071b");
		map.put("[差劲]","f_static_072b");
		map.put("[拳头]","f_static_073b");
		map.put("[心碎]","f_static_074b");
		map.put("[太阳]","f_static_075b");
		map.put("[礼物]","f_static_076b");
		map.put("[足球]","f_static_077b");
		map.put("[骷髅]","f_static_078b");
		map.put("[挥手]","f_static_079b");
		map.put("[闪电]","f_static_080b");
		map.put("[饥饿]","f_static_081b");
		map.put("[困]","f_static_082b");
		map.put("[咒骂]","f_static_083b");
		map.put("[折磨]","f_static_084b");
		map.put("[抠鼻]","f_static_085b");
		map.put("[鼓掌]","f_static_086b");
		map.put("[糗大了]","f_static_087b");
		map.put("[左哼哼]","f_static_088b");
		map.put("[哈欠]","f_static_089b");
		map.put("[快哭了]","f_static_090b");
		map.put("[吓]","f_static_091b");
		map.put("[篮球]","f_static_092b");
		map.put("[乒乓]","f_static_093b");
		map.put("[NO]","f_static_094b");
		map.put("[闭嘴]","f_static_095b");
		return map;
	}
	
}

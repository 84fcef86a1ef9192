/*
 * Collects the app's shared constants: bundle argument keys, database and table names, storage
 * paths, download file names, and lookup arrays for kana, vocabulary, numbers, times and quiz
 * sizes. Many arrays are read index by index alongside a partner array of equal length, so any
 * edit must keep each pair aligned. The only value set up at run time is BOOK_MAP's single entry,
 * added when the class loads.
 */
package com.zenvonor.ljp.constant;

import android.annotation.SuppressLint;

import java.util.HashMap;

/**
 * Suppresses the lint warning about the hard-coded data directory in DATABASE_PATH.
 */
@SuppressLint("SdCardPath")
public class AppConstants {

	public static final String FLAG_FRAGMENT_RESULT = "fragment result";

	public static final String DATABASE_PATH = "/data/data/com.zenvonor.ljp/databases/";
	public static final String PATH_APP_ROOT = "/LearningJapanese/";
	/**
	 * Both subpaths are built by concatenation under PATH_APP_ROOT, giving
	 * /LearningJapanese/pronunciation/ and /LearningJapanese/cache/.
	 */
	public static final String PATH_PRONOUNCE = PATH_APP_ROOT + "pronunciation/";
	public static final String PATH_CACHE = PATH_APP_ROOT + "cache/";

	public static final String PREFERENCES_NAME = "ljp";

	public static final String ARG_NAME = "name";

	// category ----------------------------------------------------------------------------------
	public static final int ARG_TYPE_CATEGORY = 4;
	public static final String CATEGORY_DATABASE = "3";
	public static final String TABLE_CATEGORY = "category_vocab";

	// kana --------------------------------------------------------------------------------------
	public static final String KANA = "kana";

	public static final String ARG_KANA_TYPE = "kana type";
	public static final String ARG_KANA_QUANTITY = "kana quantity";
	public static final String ARG_KANA_TEST_TYPE = "test type";
	public static final String ARG_KANA_TEST_METHOD = "test method";

	public static final String KANA_TYPE_HIRAGANA = "hiragana";
	public static final String KANA_TYPE_KATAKANA = "katakana";

	public static final String KANA_TEST_TYPE_NORMAL = "normal";
	public static final String KANA_TEST_TYPE_MISTAKE = "mistake";
	public static final String KANA_TEST_METHOD_PRONOUNCE = "pronounce";
	public static final String KANA_TEST_METHOD_LISTEN = "listen";

	public static final String ON_TYPE_SEION = "seion";
	public static final String ON_TYPE_DAKUON = "dakuon";
	public static final String ON_TYPE_YOUON = "youon";

	// vocabulary --------------------------------------------------------------------------------
	public static final int ARG_TYPE_JLPT = 5;
	/**
	 * The int type codes 1 to 6 in this class are all distinct from one another.
	 */
	public static final int ARG_TYPE_FAVORITE = 6;
	public static final int ARG_VOCAB_TYPE_NUMBER = 1;
	public static final int ARG_VOCAB_TYPE_DATE = 2;
	public static final int ARG_VOCAB_TYPE_TIME = 3;

	/**
	 * Same key string as ARG_JLPT_PAGE_INDEX, so both would address one entry if put in the same
	 * Bundle.
	 */
	public static final String ARG_VOCAB_INDEX = "page index";
	public static final String ARG_RANDOM_VOCAB_QUANTITY = "random vocab quantity";
	/**
	 * Shares the key "type" with ARG_LESSON_TYPE; a Bundle holding both keeps only the value
	 * written last.
	 */
	public static final String ARG_VOCAB_TYPE = "type";
	public static final String ARG_EXPLAIN_CONTENT = "explain_content";
	public static final String EXPLAIN_NUMBER = "number";
	public static final String EXPLAIN_TIME = "time";
	public static final String EXPLAIN_MONTH = "month";
	public static final String EXPLAIN_WEEK = "week";
	public static final String EXPLAIN_DAY = "day";
	public static final String EXPLAIN_APP_DESCRIPTION = "app_description";

	// common
	public static final String JLPT_DATABASE = "jlpt";
	public static final String TABLE_JLPT = "jlpt";
	public static final String ARG_JLPT_LEVEL = "level";
	public static final String ARG_JLPT_PAGE_SIZE = "page size";
	public static final String ARG_JLPT_PAGE_INDEX = "page index";

	// test --------------------------------------------------------------------------------------
	public static final String ARG_TEST_RESULT_WORDS = "result word";
	public static final String ARG_TEST_WRONG_INDEXS = "wrong indexs";
	public static final String MISTAKE_DATABASE = "mistake";
	public static final String TABLE_MISTAKE_KANA = "mistake_kana";
	public static final String TABLE_MISTAKE_VOCAB = "mistake_vocab";
	public static final String FAVORITE_DATABASE = "favorite";
	public static final String TABLE_FAVORITE_VOCAB = "favorite_vocab";

	// lesson ------------------------------------------------------------------------------------
	public static final String LESSON_TYPE_VOCABULARY = "vocabulary";
	public static final String LESSON_TYPE_TEST = "test";
	
	public static final String ARG_LESSON_TYPE = "type";
	public static final String ARG_LESSON_LESSON = "lesson";
	public static final String ARG_LESSON_RANDOM = "random";
	public static final String ARG_LESSON_TABLE = "table";

	// download ----------------------------------------------------------------------------------
	public static final String DOWNLOAD_FILE_JLPT_N1 = "JLPT_N1";
	public static final String DOWNLOAD_FILE_JLPT_N2 = "JLPT_N2";
	public static final String DOWNLOAD_FILE_JLPT_N3 = "JLPT_N3";
	public static final String DOWNLOAD_FILE_JLPT_N4 = "JLPT_N4";
	public static final String DOWNLOAD_FILE_JLPT_N5 = "JLPT_N5";
	public static final String DOWNLOAD_FILE_CATEGORY = "category";
	public static final String DOWNLOAD_FILE_DAILY_EXPRESSION = "DailyExpression";

	public static final String[] PREFIX = {"kana", "daily_expression", "vocab", "other"};

	/**
	 * An anonymous HashMap subclass filled by an instance initializer; it declares a
	 * serialVersionUID because HashMap is Serializable. final only fixes the reference, so put
	 * calls elsewhere can still change the contents.
	 */
	public static final HashMap<String, String> BOOK_MAP = new HashMap<String, String>() {
		private static final long serialVersionUID = -2107936635528878967L;
		{
			put("jlpt", "JLPT");
		}
	};

	/**
	 * Seventeen entries: the digits 0 to 9, followed by 10, 11, 20 and the powers 100 through
	 * 100,000,000.
	 */
	public static final String[] NUMBER_ARABIC = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
		"10", "11", "20", "100", "1,000", "10,000", "100,000,000"};

	/**
	 * Five counts, the same number as the five JLPT download file names above.
	 */
	public static final int[] JLPT_QTYS = new int[]{669, 634, 1803, 1831, 3475};

	/**
	 * The three category arrays hold the same nine categories in traditional Chinese, simplified
	 * Chinese and English, aligned by index; for example, index 2 is animal in all three.
	 */
	public static final String[] TRA_CATEGORIES = new String[] {
			"食品", "蔬菜", "動物", "魚", "鳥", "常見餐飲食品", "顏色", "工藝品", "易錯詞"};
	public static final String[] SIM_CATEGORIES = new String[] {
			"食品", "蔬菜", "动物", "鱼", "鸟", "常见餐饮食品", "颜色", "工艺品", "易错词"};
	public static final String[] ENG_CATEGORIES = new String[]{"food", "vegetable",
		"animal", "fish", "bird", "common food", "color", "craft", "easy to make mistake"};
	/**
	 * Seven weekday names, starting with Monday at index 0.
	 */
	public static final String[] WEEKS = new String[]{"月曜日", "火曜日", "水曜日", "木曜日", "金曜日", "土曜日", "日曜日"};
	/**
	 * Indexed by digit value: for example, KANJI_NUMBERS[7] is 七 and KANJI_NUMBER_HIRAGANAS[7] is
	 * its reading, with alternate readings in parentheses.
	 */
	public static final char[] KANJI_NUMBERS = new char[]{'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};
	public static final String[] KANJI_NUMBER_HIRAGANAS = new String[]{"れい(ゼロ)",
		"いち", "に" , "さん", "よん(し)", "ご", "ろく", "なな(しち)", "はち", "きゅう(く)"};
	/**
	 * Eight place units from ten up to 億. 十, 百 and 千 appear twice because they repeat above 万, and
	 * UNIT_HIRAGANAS gives the reading at each same index.
	 */
	public static final char[] UNITS = new char[]{'十', '百', '千', '万', '十', '百', '千', '億'};
	public static final String[] UNIT_HIRAGANAS = new String[]{"じゅう", "ひゃく", "せん", "まん", "じゅう",
		"ひゃく", "せん", "おく"};

	/**
	 * Twelve entries where the index is the hour minus one; for example, index 3 is four o'clock,
	 * read よじ in HOUR_HIRAGANA.
	 */
	public static final String[] HOUR_KANJI = new String[]{"一時", "二時", "三時",
		"四時", "五時", "六時", "七時", "八時", "九時", "十時", "十一時", "十二時"};

	public static final String[] HOUR_HIRAGANA = new String[]{"いちじ", "にじ", "さんじ",
		"よじ", "ごじ", "ろくじ", "しちじ", "はちじ", "くじ", "じゅうじ", "じゅういちじ", "じゅうにじ"};

	/**
	 * Ten entries for one to ten minutes, with the index being minutes minus one. The readings
	 * change sound, as in いっぷん versus にふん, so they are listed rather than built.
	 */
	public static final String[] MINUTE_KANKJI = new String[]{"一分", "二分", "三分",
		"四分", "五分", "六分", "七分", "八分", "九分", "十分"};

	public static final String[] MINUTE_HIRAGANA = new String[]{"いっぷん", "にふん", "さんぷん",
		"よんぷん", "ごふん", "ろっぷん", "ななふん", "はっぷん", "きゅうふん", "じゅっぷん"
	};

	/**
	 * Each int array has a string twin in the same order, so either can be read at the same index;
	 * for example, KANA_QTYS[1] is 25 and KANA_QTY_STRS[1] is "25".
	 */
	public static final int[] KANA_QTYS = new int[] {10, 25, 50};
	public static final String[] KANA_QTY_STRS = new String[] {"10", "25", "50"};

	public static final int[] RANDMON_VOCAB_QTYS = new int[] {10, 25, 50};
	public static final String[] RANDMON_VOCAB_QTY_STRS = new String[] {"10", "25", "50"};

	public static final int[] JLPT_PAGE_SIZES = new int[] {25, 50, 100};
	public static final String[] JLPT_PAGE_SIZE_STRS = new String[] {"25", "50", "100"};

	public static final String ARG_HOME_ITEM_INDEX = "home_fragment_index";

	public static final String[] DATE_TAB_TAGS = { "day", "month", "week"};

}

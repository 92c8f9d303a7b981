/*
 * Holds one local deal as strings plus three raw lists for its images, spec groups and spec
 * values, and is Serializable so a whole deal can travel as one object. A spec value points at its
 * group by id: SpecValue.getGroupId returns classId, which matches SpecGroup.getId, so a screen
 * regroups values by comparing those two strings. The lists are raw and stored by reference, and
 * nothing checks their element types.
 */
package com.solmeria.model;

import java.io.Serializable;
import java.util.List;

/**
 * A local deal as newTCInfo reads it; the parser fills it as TcDetail (getTcDetail) and TCIntentService
 * sends it in a MyParcelableTeChanInfo. Its classes and contents are the spec groups and their values.
 */
public class TcInfo implements Serializable {
	/**
	 * There is no serialVersionUID, so the JVM derives one from the class shape and adding a field
	 * changes it. Every list element must also be Serializable, or writing the deal throws.
	 */
	private String id;
	private String cityId;
	private String info;
	private String title;
	private String picUrl;
	private String indexValue;
	private List images;
	private List otherClasses;
	private List otherContents;

	public void setId(String id) {
		this.id = id;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getInfoText() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getImagesText() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}

	public List getImages() {
		return images;
	}

	public void setImages(List images) {
		this.images = images;
	}

	public List getSpecGroups() {
		return otherClasses;
	}

	public void setOtherClasses(List otherClasses) {
		this.otherClasses = otherClasses;
	}

	public List getSpecValues() {
		return otherContents;
	}

	public void setOtherContents(List otherContents) {
		this.otherContents = otherContents;
	}

	public static class ImageItem implements Serializable {
		private String id;
		private String tcId;
		private String picUrl;
		private String indexValue;

		public void setId(String id) {
			this.id = id;
		}

		public void setTcId(String tcId) {
			this.tcId = tcId;
		}

		/**
		 * ImageItem exposes only its picture URL; id, tcId and indexValue are set but have no
		 * getters.
		 */
		public String getUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public void setIndexValue(String indexValue) {
			this.indexValue = indexValue;
		}
	}

	public static class SpecGroup implements Serializable {
		private String id;
		private String tcId;
		private String className;
		private String indexValue;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setTcId(String tcId) {
			this.tcId = tcId;
		}

		/**
		 * The group's display name comes from className.
		 */
		public String getName() {
			return className;
		}

		public void setClassName(String className) {
			this.className = className;
		}

		public void setIndexValue(String indexValue) {
			this.indexValue = indexValue;
		}
	}

	public static class SpecValue implements Serializable {
		private String id;
		private String tcId;
		private String classId;
		private String contentName;
		private String indexValue;

		public void setId(String id) {
			this.id = id;
		}

		public void setTcId(String tcId) {
			this.tcId = tcId;
		}

		/**
		 * Returns classId, the key that ties this value to the SpecGroup whose getId equals it.
		 * For example, a group with id 7 owns every value whose classId is 7.
		 */
		public String getGroupId() {
			return classId;
		}

		public void setClassId(String classId) {
			this.classId = classId;
		}

		public String getValue() {
			return contentName;
		}

		public void setContentName(String contentName) {
			this.contentName = contentName;
		}

		public void setIndexValue(String indexValue) {
			this.indexValue = indexValue;
		}
	}
}

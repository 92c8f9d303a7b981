/*
 * Plain serializable value holding a city's display name and its pinyin key, which the city lists
 * sort by, group into letter sections and match search text against.
 */
package com.solmeria.city;

import java.io.Serializable;

public class City implements Serializable{
	public String name;

	public String pinyin;

	public City(String name, String pinyin) {
		this.name = name;
		this.pinyin = pinyin;
	}
	
	public City(){
	    
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	@Override
	public String toString() {
		return "City [name=" + name + ", pinyi=" + pinyin + ", toString()="
				+ super.toString() + "]";
	}
	
	
	

}

/*
 * Lazily built singleton; the synchronized getter keeps concurrent first calls from creating two
 * instances.
 */
package com.solmeria.city;

/**
 * The one city manager of the app, shared by the city adapters; collectManager makes it on first
 * use.
 */
public class CityManager {

	private static CityManager manager;

	private CityManager() {
	}

	public static synchronized CityManager collectManager() {
		if (manager == null) {
			manager = new CityManager();
		}
		return manager;
	}
}

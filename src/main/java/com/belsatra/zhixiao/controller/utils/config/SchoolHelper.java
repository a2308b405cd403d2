/*
 * Reads an XML resource of school elements, each holding module elements, into a list of School
 * objects. parse walks the pull-parser events. A school start tag creates a School and a fresh
 * module list, each module start tag builds a Module and appends it to that list, and the school
 * end tag attaches the list and adds the school. Module activity names and drawable names are
 * turned into a Class and a resource id by reflection against the app's package. An exception
 * stops parsing and returns whatever was built so far.
 */
package com.belsatra.zhixiao.controller.utils.config;

import android.content.res.XmlResourceParser;

import com.belsatra.zhixiao.MainApplication;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SchoolHelper {

	private static final String SCHOOL = "school";

	private static final String MODULE = "module";

	private static final String NAME = "name";

	private static final String CLAZZ = "clazz";

	private static final String DRAWABLE = "drawable";

	private static final String TITLE = "title";

	private static final String MESSAGE = "message";

	private static final String LABEL = "label";

	private static final String SID = "sid";

	public List<School> parse(int id) {
		// Stays null until START_DOCUMENT arrives, so a failure before that event makes parse
		// return null.
		List<School> schools = null;
		School school = null;
		List<Module> modules = null;
		XmlResourceParser parser = null;

		try {
			parser = MainApplication.getContext().getResources().getXml(id);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// getName is null for text events, and the constants sit on the left of equals so
				// a null name simply fails to match.
				String name = parser.getName();

				switch (event) {
					case XmlPullParser.START_DOCUMENT:
						schools = new ArrayList<School>();
						break;

					case XmlPullParser.START_TAG:
						if (SCHOOL.equals(name)) {
							school = new School();
							school.name = parser.getAttributeValue(null, NAME);
							school.label = parser.getAttributeValue(null, LABEL);
							school.sid = parser.getAttributeValue(null, SID);
							modules = new ArrayList<Module>();
						} else if (MODULE.equals(name)) {
							Module module = new Module();
							String clazz = parser.getAttributeValue(null, CLAZZ);
							// Resolves to the class under the package's view.activity subpackage,
							// or null if none exists.
							module.clazz = getActivityByReflect(clazz);
							String drawable = parser.getAttributeValue(null, DRAWABLE);
							// Resolves to the matching R$drawable resource id, or 0 if the lookup
							// fails.
							module.drawable = getDrawableByReflect(drawable);
							module.title = parser.getAttributeValue(null, TITLE);
							module.message = parser.getAttributeValue(null, MESSAGE);
							modules.add(module);
						}
						break;

					case XmlPullParser.END_TAG:
						if (SCHOOL.equals(name)) {
							school.modules = modules;
							schools.add(school);
							// Cleared so the next school element starts a new object rather than
							// extending this one.
							school = null;
						}
						break;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			// Parsing stops here, and schools already closed by an end tag stay in the returned
			// list.
			e.printStackTrace();
		} finally {
			if (parser != null) {
				// Runs on both the normal and the exception path, so the resource parser is
				// released either way.
				parser.close();
			}
		}
		return schools;
	}

	/**
	 * Reads the static int field with the given name from the app's generated R$drawable class.
	 * For example, "icon" is looked up as <package>.R$drawable.icon. Any failure, including a null
	 * name, is printed and gives 0.
	 */
	private int getDrawableByReflect(String field) {
		int drawable = 0;
		String pkg = MainApplication.getContext().getPackageName();
		String clazz = pkg + ".R$drawable";
		try {
			Class<?> localClass = Class.forName(clazz);
			Field f = localClass.getField(field);
			// The argument to getInt is ignored because the field is static.
			drawable = f.getInt(field);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawable;
	}

	/**
	 * Builds <package>.view.activity.<activityName> and loads that class, returning null if it
	 * cannot be found.
	 */
	private Class<?> getActivityByReflect(String activityName) {
		Class<?> localClass = null;
		String pkg = MainApplication.getContext().getPackageName();
		String clazz = pkg + ".view.activity." + activityName;
		try {
			localClass = Class.forName(clazz);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return localClass;
	}
}

/*
 * Package-private subclass of DateDeserializers that makes its nested DateBasedDeserializer
 * available to this package's date deserializers.
 */
package me.ralnonor.gluon.soul.jackson.deser;

import com.fasterxml.jackson.databind.deser.std.DateDeserializers;

import java.text.DateFormat;

/**
 * Extends DateDeserializers to reach its protected DateBasedDeserializer.
 * 
 */
class InternalDeserializers extends DateDeserializers {

	public static abstract class InternalDateBasedDeserializer<T> extends DateDeserializers.DateBasedDeserializer<T> {

		private static final long serialVersionUID = -2817482113266692518L;

		protected InternalDateBasedDeserializer(Class<?> clz) {
			super(clz);
		}

		/**
		 * withDateFormat overrides call this constructor to carry a configured DateFormat and
		 * pattern into a new instance.
		 */
		public InternalDateBasedDeserializer(InternalDateBasedDeserializer<T> base, DateFormat format, String pattern) {
			super(base, format, pattern);
		}
	}

}

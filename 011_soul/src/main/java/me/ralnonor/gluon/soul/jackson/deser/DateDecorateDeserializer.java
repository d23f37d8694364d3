/*
 * Parses a date with the inherited Jackson logic, finds the property being filled on the bean
 * under construction, and shifts the instant to the boundary its DateDecorate names. The shift
 * uses the custom format's time zone, else the context's, else the JVM default. Date properties
 * get a converted Date, Calendar properties get a Calendar, and any other type yields null.
 */
package me.ralnonor.gluon.soul.jackson.deser;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.util.ClassUtil;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import me.ralnonor.gluon.soul.jackson.DateDecorate;
import me.ralnonor.gluon.util.DateKits;
import me.ralnonor.gluon.util.Reflections;

/**
 * @see DateDecorate
 *
 */
public class DateDecorateDeserializer extends InternalDeserializers.InternalDateBasedDeserializer<Serializable> {

	private static final long serialVersionUID = 1486106444491140023L;

	public DateDecorateDeserializer() {
		super(Serializable.class);
	}

	public DateDecorateDeserializer(Class<?> clz) {
		super(clz);
	}

	public DateDecorateDeserializer(DateDecorateDeserializer base, DateFormat format, String pattern) {
		super(base, format, pattern);
	}

	/**
	 * Returns a new instance carrying the given format and pattern, so the instance it is called
	 * on keeps its own format.
	 */
	@Override
	protected DateDecorateDeserializer withDateFormat(DateFormat df, String formatString) {
		return new DateDecorateDeserializer(this, df, formatString);
	}

	@Override
	public Serializable deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {
		Date date = _parseDate(p, ctxt);
		if (date == null) {
			return null;
		}

		// The parsing context supplies the bean being populated and the current field name; both
		// must be present for the reflection lookups below.
		JsonStreamContext context = p.getParsingContext();
		Object target = context.getCurrentValue();
		String propertyName = context.getCurrentName();

		PropertyDescriptor pd = Reflections.findProperty(target.getClass(), propertyName);
		Class<?> clz = pd.getPropertyType();
		DateDecorate decorate = (DateDecorate) Reflections.findPropertyAnnotation(target.getClass(), propertyName,
				DateDecorate.class);

		TimeZone tz = null;
		if (_customFormat != null) {
			tz = _customFormat.getTimeZone();
		} else if (ctxt.getTimeZone() != null) {
			tz = ctxt.getTimeZone();
		} else {
			tz = TimeZone.getDefault();
		}

		// For Date subtypes, the DateKits helpers do the shifting, and castTo then converts the
		// result to the exact property type.
		if (Date.class.isAssignableFrom(clz)) {
			switch (decorate.value()) {
			case BEGIN_OF_DATE:
				date = DateKits.beginOfDate(date, tz);
				break;
			case END_OF_DATE:
				date = DateKits.endOfDate(date, tz);
				break;
			case BEGIN_OF_MONTH:
				date = DateKits.beginOfMonth(date, tz);
				break;
			case END_OF_MONTH:
				date = DateKits.beginOfMonth(date, tz);
				// 下月初减 1 毫秒即为本月末
				Calendar monthEnd = Calendar.getInstance(tz);
				monthEnd.setTime(date);
				// Adding one month to a day-1 midnight lands on the next month's day 1, so
				// subtracting 1 ms gives 23:59:59.999 on this month's last day, whether that is
				// the 28th, 30th or 31st.
				monthEnd.add(Calendar.MONTH, 1);
				monthEnd.add(Calendar.MILLISECOND, -1);
				date = monthEnd.getTime();
				break;
			default:
				break;
			}

			return (Serializable) DateKits.castTo(date, clz);
		} else if (Calendar.class.isAssignableFrom(clz)) {
			Calendar cal = null;
			// 非 Calendar 本身时，按具体子类型创建实例
			if (clz != Calendar.class) {
				try {
					// A Calendar subclass is built through its no-argument constructor. If that
					// fails, the value returned by the context's instantiation-problem handler
					// becomes the result.
					Constructor<Calendar> calCtor = ClassUtil.findConstructor((Class<Calendar>) clz, false);
					cal = calCtor.newInstance();

				} catch (Exception e) {
					return (Calendar) ctxt.handleInstantiationProblem(handledType(), date, e);
				}
			} else {
				cal = Calendar.getInstance();
			}

			// The zone is set before the instant so that the field resets below are computed in
			// that zone.
			cal.setTimeZone(tz);
			cal.setTimeInMillis(date.getTime());

			// Truncating to midnight first means every case below starts from the start of the
			// day.
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);

			switch (decorate.value()) {
			case BEGIN_OF_DATE:
				// do nothing
				break;
			case END_OF_DATE:
				// Next midnight minus 1 ms, so 00:00 becomes 23:59:59.999 of the same day.
				cal.add(Calendar.DATE, 1);
				cal.add(Calendar.MILLISECOND, -1);
				break;
			case BEGIN_OF_MONTH:
				cal.set(Calendar.DAY_OF_MONTH, 1);
				break;
			case END_OF_MONTH:
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.add(Calendar.MONTH, 1);
				cal.add(Calendar.MILLISECOND, -1);
				break;
			default:
				break;
			}

			return cal;
		}

		return null;
	}

}

/*
 * Models a message with a numeric status, a string code, text content and optional nested
 * messages. The shorter constructors all delegate to the four-argument one. When only a status is
 * given, the code is its decimal text, so status 404 yields code "404". When only a code is given,
 * the status defaults to 0. Equality, hashing and toString cover every field, including the nested
 * messages element by element.
 */
package me.ralnonor.gluon.soul.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class Message implements Serializable {
	private static final long serialVersionUID = -8720625212623192759L;

	private final int status;
	private final String code;
	private final String content;
	private final Message[] extra;

	public Message(int status, String content) {
		this(status, Integer.toString(status), content, null);
	}

	public Message(int status, String content, Message[] extra) {
		this(status, Integer.toString(status), content, extra);
	}

	public Message(String code, String content) {
		this(0, code, content, null);
	}

	public Message(String code, String content, Message[] extra) {
		this(0, code, content, extra);
	}

	public Message(int status, String code, String content) {
		this(status, code, content, null);
	}

	public Message(int status, String code, String content, Message[] extra) {
		this.status = status;
		this.code = Objects.requireNonNull(code);
		this.content = Objects.requireNonNull(content);
		// The extra array is kept and later returned by reference, and it may be null.
		this.extra = extra;
	}

	public int getStatus() {
		return status;
	}

	public String getCode() {
		return code;
	}

	public String getContent() {
		return content;
	}

	public Message[] getExtra() {
		return extra;
	}

	@Override
	public int hashCode() {
		int result = status;
		result = 31 * result + code.hashCode();
		result = 31 * result + content.hashCode();
		// Arrays.hashCode gives 0 for a null array and 1 for an empty one, and it calls each
		// nested Message's hashCode.
		result = 31 * result + Arrays.hashCode(extra);
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Message)) {
			return false;
		}
		Message other = (Message) o;
		return (this.status == other.status) && Objects.equals(this.code, other.code)
				&& Objects.equals(this.content, other.content) && Arrays.equals(this.extra, other.extra);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("{");
		builder.append("status=").append(this.status);
		builder.append(", ");
		builder.append("code=").append(this.code);
		builder.append(", ");
		builder.append("content=").append(this.content);
		// A null or empty extra prints nothing, so messages differing only in null versus empty
		// extra print alike yet are unequal under Arrays.equals.
		if (this.extra != null && this.extra.length > 0) {
			builder.append(", ");
			builder.append("extra=").append(Arrays.toString(this.extra));
		}
		builder.append("}");

		return builder.toString();
	}

}

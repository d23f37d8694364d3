/*
 * Jackson JSON converter for Spring MVC that routes each read and write through an
 * HttpMessageAroundAdvice, so the advice can replace the message before Jackson sees it and
 * inspect it afterwards. Both read entry points call beforeRead, let the parent parse the returned
 * message, then pass that same message to afterRead; writeInternal follows the same pattern with
 * beforeWrite and afterWrite. The advice defaults to a no-op. If the parent throws, the matching
 * after step is skipped.
 */
package me.ralnonor.gluon.soul.spring.http;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.reflect.Type;

import me.ralnonor.gluon.spring.http.HttpMessageAroundAdvice;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.HttpMessageNotWritableException;
import org.springframework.http.converter.json.AbstractJackson2HttpMessageConverter;
import org.springframework.util.Assert;

public class PretreatingJacksonHttpMessageConverter extends AbstractJackson2HttpMessageConverter
        implements InitializingBean {

    /**
     * Starts as NOOP; a null set later is rejected by afterPropertiesSet.
     */
    private HttpMessageAroundAdvice httpMessageAroundAdvice = HttpMessageAroundAdvice.NOOP;

    public void setHttpMessageAroundAdvice(HttpMessageAroundAdvice httpMessageAdvice) {
        this.httpMessageAroundAdvice = httpMessageAdvice;
    }

    public PretreatingJacksonHttpMessageConverter() {
        // The cast picks the ObjectMapper overload of the parent constructor for a null argument.
        super((ObjectMapper) null);
    }

    public PretreatingJacksonHttpMessageConverter(ObjectMapper objectMapper) {
        super(objectMapper);
    }

    @Override
    public Object read(Type type, Class<?> contextClass, HttpInputMessage inputMessage)
            throws IOException, HttpMessageNotReadableException {
        final HttpInputMessage inputMsg = httpMessageAroundAdvice.beforeRead(inputMessage);
        // The advised message, not the original, is parsed; afterRead's return value is ignored.
        Object retVal = super.read(type, contextClass, inputMsg);
        httpMessageAroundAdvice.afterRead(inputMsg);
        return retVal;
    }

    @Override
    protected Object readInternal(Class<?> clazz, HttpInputMessage inputMessage)
            throws IOException, HttpMessageNotReadableException {
        final HttpInputMessage inputMsg = httpMessageAroundAdvice.beforeRead(inputMessage);
        // Same before, parse, after sequence as read, applied on the class-based path.
        Object retVal = super.readInternal(clazz, inputMsg);
        httpMessageAroundAdvice.afterRead(inputMsg);
        return retVal;
    }

    @Override
    protected void writeInternal(Object object, Type type, org.springframework.http.HttpOutputMessage outputMessage)
            throws IOException, HttpMessageNotWritableException {
        final HttpOutputMessage outputMsg = httpMessageAroundAdvice.beforeWrite(outputMessage);
        // afterWrite must get the message beforeWrite returned, since an advice such as the
        // cryptable one casts it back to its own buffer type.
        super.writeInternal(object, type, outputMsg);
        httpMessageAroundAdvice.afterWrite(outputMsg);
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Guards against a setter call with null, since the field otherwise starts as NOOP.
        Assert.notNull(httpMessageAroundAdvice, "httpMessageAroundAdvice is null");
    }

}

package me.ralnonor.gluon.soul.support;

import java.time.Duration;
import java.util.Date;
import java.util.Objects;

import me.ralnonor.gluon.cache.AdvancedCache;
import me.ralnonor.gluon.cache.Cache;
import me.ralnonor.gluon.cache.spi.CacheProvider;
import me.ralnonor.gluon.cache.support.StringSerializer;
import me.ralnonor.gluon.soul.exception.MessageReplayException;
import me.ralnonor.gluon.soul.provider.MessageReplayDetector;
import me.ralnonor.gluon.util.Formatters;

/**
 * Rejects messages whose timestamp is outside the replay window or whose id was already seen
 * within it.
 */
public class CacheBasedMessageReplayDetector implements MessageReplayDetector {
    private AdvancedCache<String, ? super String> cache;
    private String cacheKeyPrefix;
    private String dateFormat;
    private Duration replayDuration;

    public void setCacheProvider(CacheProvider cacheProvider) {
        Objects.requireNonNull(cacheProvider);
        Cache<String, String> cache = cacheProvider.getCache(new StringSerializer());
        // If the provider's cache is not an AdvancedCache, the field keeps its previous value,
        // possibly null, and validate then returns false.
        if (cache instanceof AdvancedCache) {
            this.cache = (AdvancedCache) cache;
        }
    }

    public void setCache(AdvancedCache<String, ? super String> cache) {
        this.cache = cache;
    }

    public void setCacheKeyPrefix(String cacheKeyPrefix) {
        this.cacheKeyPrefix = cacheKeyPrefix;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setReplayDuration(Duration replayDuration) {
        this.replayDuration = replayDuration;
    }

    @Deprecated
    public void setReplaySeconds(int replaySeconds) {
        this.replayDuration = Duration.ofSeconds(replaySeconds);
    }

    /**
     * Checks the given message identifier (messageId) and timestamp (timestamp) to verify their uniqueness.
     *
     * @param messageId A unique identifier given by remoter for its messages.
     * @param timestamp Timestamp of the message.
     * @return {@code true} if no replay duration is set or the message was recorded,
     * {@code false} if the cache or key prefix is not configured or the cache refused the entry.
     * @throws MessageReplayException if the given messageId and timestamp makes the message duplicated.
     */
    @Override
    public boolean validate(String messageId, String timestamp) throws MessageReplayException {
        // With no duration set, the check is disabled and every message passes.
        if (replayDuration == null) return true;
        // Unconfigured cache or prefix returns false without throwing.
        if (cache == null || cacheKeyPrefix == null) {
            return false;
        }

        if (messageId == null) {
            throw new MessageReplayException("messageId is required");
        }
        if (timestamp == null) {
            throw new MessageReplayException("timestamp is required");
        }

        Date date = parseTimestamp(timestamp);
        if (date == null) {
            throw new MessageReplayException("timestamp is invalid");
        }

        long curMillis = System.currentTimeMillis();
        long rdMillis = replayDuration.toMillis();
        long dateMillis = date.getTime();
        // Window is symmetric and inclusive. With 300 s and now at 1,000,000 ms, timestamps from
        // 700,000 to 1,300,000 are accepted.
        if (curMillis-rdMillis > dateMillis || curMillis+rdMillis < dateMillis) {
            throw new MessageReplayException("timestamp is invalid");
        }

        String requestKey = cacheKeyPrefix + messageId;
        if (cache.containsKey(requestKey)) {
            throw new MessageReplayException("messageId is duplicated");
        }
        // The entry lives for at least the replay duration and until the timestamp leaves the
        // window, so an id stays blocked for as long as its timestamp could still pass the window.
        return cache.put(requestKey, timestamp,
                Duration.ofMillis(Math.max(rdMillis, dateMillis + rdMillis - curMillis)));
    }

    @Override
    public String generateTimestamp() {
        Date now = new Date();
        if (dateFormat != null) {
            return Formatters.formatDate(now, dateFormat);
        }
        // Without a format, timestamps are epoch milliseconds in decimal, the form parseTimestamp
        // reads back.
        return Long.toString(now.getTime());
    }

    /**
     * Returns null for non-numeric input so validate can report it as invalid.
     */
    private Date parseTimestamp(String transDate) {
        if (dateFormat != null) {
            return Formatters.parseDate(transDate, dateFormat);
        }
        try {
            return new Date(Long.parseLong(transDate));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

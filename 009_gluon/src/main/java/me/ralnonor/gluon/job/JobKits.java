package me.ralnonor.gluon.job;

/**
 * 任务工具。
 */
public abstract class JobKits {

    private JobKits() {
    }

    /**
     * 把任务键 "name/group" 拆为 {name, group}；没有 '/' 时任务组为 null。
     *
     * @param jobKey 任务键
     * @return 下标 0 为任务名，下标 1 为任务组
     */
    public static String[] toJobNameAndGroup(String jobKey) {
        int pos = jobKey.indexOf('/');
        if (pos < 0) {
            return new String[] {jobKey, null};
        }
        return new String[] {jobKey.substring(0, pos), jobKey.substring(pos + 1)};
    }
}

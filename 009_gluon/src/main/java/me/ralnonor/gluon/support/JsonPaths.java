/*
 * Rewrites bracketed path segments into slash-separated form, either as one JSON Pointer string or
 * as an array of segment names.
 */
package me.ralnonor.gluon.support;

class JsonPaths {

  public static String normalize(final String path) {
    String npath = path.replaceAll("/*?\\[(.+?)\\]", "/$1");
    if (!npath.isEmpty() && npath.charAt(0) != '/') {
      npath = '/' + npath;
    }
    return npath;
  }

  public static String[] toPaths(final String path) {
    String npath = path.replaceAll("/*?\\[(.+?)\\]", "/$1");
    while (!npath.isEmpty() && npath.charAt(0) == '/') {
      npath = npath.substring(1);
    }
    // An empty path yields one empty segment.
    return npath.split("/");
  }
}

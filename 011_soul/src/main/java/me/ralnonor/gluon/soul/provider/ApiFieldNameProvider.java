/*
 * Supplies configurable field names for status, code, message, transaction code, date and nonce,
 * and paging values, so response layouts are not fixed.
 */
package me.ralnonor.gluon.soul.provider;

public interface ApiFieldNameProvider {

    String getNameOfStatus();

    String getNameOfCode();

    String getNameOfMessage();

    String getNameOfTransCode();

    String getNameOfTransDate();

    String getNameOfTransNonce();

    String getNameOfPageNumber();

    String getNameOfPageSize();

    String getNameOfPageTotal();

    String getNameOfPageContent();

}

/*
 * Mutable holder for one XmlResourceParser reference, which stays null until assigned.
 */
package app.cynenex;

import android.content.res.XmlResourceParser;

public final class XmlParserHolder {
  public XmlResourceParser parser;
}

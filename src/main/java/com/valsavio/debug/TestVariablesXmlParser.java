package com.valsavio.debug;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a test variables file into name to value pairs. Every element without child elements
 * becomes one pair, named by the path of element names below the root joined with '.', e.g.
 * &lt;TestVariables&gt;&lt;UserDetails&gt;&lt;user&gt;bob&lt;/user&gt;&lt;/UserDetails&gt;&lt;/TestVariables&gt;
 * gives "UserDetails.user" = "bob". The root element's name is not part of any key.
 */
public class TestVariablesXmlParser
{
  /**
   * Parses the whole stream; the stream is not closed. A name that occurs more than once keeps
   * the last value.
   */
  public HashMap<String, String> parse(InputStream input) throws XmlPullParserException, IOException
  {
    HashMap<String, String> variables = new HashMap<String, String>();

    XmlPullParser parser = Xml.newPullParser();
    // A null encoding lets the parser detect it from the document.
    parser.setInput(input, null);

    // Names of the open elements below the root, outermost first.
    List<String> path = new ArrayList<String>();
    // Text of the innermost open element; set to null once it has a child element.
    StringBuilder text = null;

    int eventType = parser.getEventType();
    // A document that is not well formed makes next throw, so no partial map is returned.
    while (eventType != XmlPullParser.END_DOCUMENT)
    {
      switch (eventType)
      {
        case XmlPullParser.START_TAG:
          // Depth 1 is the root element.
          if (parser.getDepth() > 1)
          {
            path.add(parser.getName());
          }
          // A new buffer drops any text the parent held before this child.
          text = new StringBuilder();
          break;
        case XmlPullParser.TEXT:
          if (text != null)
          {
            // Whitespace is kept: <user> bob </user> gives " bob ".
            text.append(parser.getText());
          }
          break;
        case XmlPullParser.END_TAG:
          // At an end tag the depth is that of the closing element, so the root's end adds no key.
          if (parser.getDepth() > 1)
          {
            if (text != null)
            {
              // Reached only for a leaf; an empty leaf such as <user/> gives an empty string.
              variables.put(join(path), text.toString());
            }
            path.remove(path.size() - 1);
          }
          // The enclosing element has a child element, so it holds no value.
          text = null;
          break;
      }
      eventType = parser.next();
    }

    return variables;
  }

  private String join(List<String> names)
  {
    StringBuilder key = new StringBuilder();
    for (String name : names)
    {
      if (key.length() > 0)
      {
        key.append('.');
      }
      key.append(name);
    }
    return key.toString();
  }
}

// Stand-in for jsoup's example class org.jsoup.examples.HtmlToPlainText, which the published jsoup
// jars leave out. It turns a parsed HTML element into plain text: each block element starts on a
// new line, <br> breaks the line, and runs of whitespace collapse to one space.
package org.jsoup.examples;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeTraversor;
import org.jsoup.select.NodeVisitor;

public class HtmlToPlainText {

    public String getPlainText(Element element) {
        StringBuilder out = new StringBuilder();
        NodeTraversor.traverse(new NodeVisitor() {
            @Override
            public void head(Node node, int depth) {
                if (node instanceof TextNode) {
                    appendText(out, ((TextNode) node).text());
                } else if (node.nodeName().equals("br")) {
                    trimTrailingSpaces(out);
                    out.append('\n');
                } else if (node instanceof Element && ((Element) node).isBlock()) {
                    endLine(out);
                }
            }

            @Override
            public void tail(Node node, int depth) {
                if (node instanceof Element && ((Element) node).isBlock()) {
                    endLine(out);
                }
            }
        }, element);
        return out.toString().trim();
    }

    private static void appendText(StringBuilder out, String text) {
        int length = out.length();
        // No space at the start of a line, and no second space after one.
        if (length == 0 || out.charAt(length - 1) == '\n' || out.charAt(length - 1) == ' ') {
            text = text.replaceFirst("^ ", "");
        }
        out.append(text);
    }

    private static void endLine(StringBuilder out) {
        trimTrailingSpaces(out);
        if (out.length() > 0 && out.charAt(out.length() - 1) != '\n') {
            out.append('\n');
        }
    }

    private static void trimTrailingSpaces(StringBuilder out) {
        int length = out.length();
        while (length > 0 && out.charAt(length - 1) == ' ') {
            length--;
        }
        out.setLength(length);
    }
}

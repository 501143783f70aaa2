// Stand-in for the Alibaba NUI SDK's KwsResult (vendor-only AAR). Keyword spotting is not part of this
// stand-in, so it never makes one: the callback always gets null.
package com.alibaba.idst.nui;

public class KwsResult {
}

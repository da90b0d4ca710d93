// Stand-in for the umeng social SDK: what a share was made for.
package com.umeng.socialize.bean;

public class SocializeEntity {
}

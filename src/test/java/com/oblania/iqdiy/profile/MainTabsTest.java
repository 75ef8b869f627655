package com.oblania.iqdiy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import com.alibaba.fastjson.JSON;
import com.oblania.iqdiy.Activity.MainActivity;
import com.oblania.iqdiy.AppTestBase;
import com.oblania.iqdiy.R;

import org.junit.Test;

public class MainTabsTest extends AppTestBase {

    @Test
    public void forumTabHasOnePagePerServerSection() throws Exception {
        backend.reply("art-app/post/section", JSON.parse("{list:[{id:'s1',name:'藏友'},{id:'s2',name:'鉴定'}]}"));
        MainActivity a = open(MainActivity.class);
        click(a, R.id.tv_tab_forum);
        TabLayout tl = (TabLayout) a.findViewById(R.id.tl_forum);
        assertEquals(2, tl.getTabCount());
        assertEquals("鉴定", tl.getTabAt(1).getText());
        assertTrue(backend.lastRequest("art-app/post/findAllSection").body.contains("\"sectionId\":\"s1\""));
    }
}

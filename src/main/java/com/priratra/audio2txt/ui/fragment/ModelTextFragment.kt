/*
 * Full-screen dialog for picking a text sample. It loads model_text.json from assets into a list
 * of beans, builds tabs and a ViewPager2 page adapter from that list, and passes itself to the
 * adapter as listener. A chosen text reaches select(), which forwards it to mListener and closes
 * the dialog.
 */
package com.priratra.audio2txt.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.priratra.audio2txt.data.bean.ModelTextBean
import com.priratra.audio2txt.data.bean.ModelTextList
import com.priratra.audio2txt.databinding.FragmentModelTextBinding
import com.priratra.audio2txt.ui.adapter.ModelTextPageAdapter
import com.priratra.audio2txt.ui.adapter.ModelTextRecyclerAdapter
import com.priratra.audio2txt.untils.FileUtils
import com.priratra.globallibs.R
import com.priratra.globallibs.base.BaseFragmentDialog

class ModelTextFragment(private var mListener: Listener<String>? = null) :
    BaseFragmentDialog(), ModelTextRecyclerAdapter.Listener {
    private lateinit var binding: FragmentModelTextBinding
    private lateinit var tabLayout: TabLayout
    private lateinit var page: ViewPager2
    /**
     * Replaced by the parsed asset in onViewCreated before initTabLayout and initPage run, since
     * both read it; if the list is empty, initTabLayout adds no tabs.
     */
    private var modelTextList = listOf<ModelTextBean>()
    private val TAG = "ModelTextFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentModelTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val str = FileUtils.readAssetsFile(requireContext(), "model_text.json")
        modelTextList = Gson().fromJson(str, ModelTextList::class.java)
        initTabLayout()
        initPage()
        setOnClick()
    }

    private fun initTabLayout() {
        tabLayout = binding.tabLayout
        for (it in modelTextList) {
            tabLayout.addTab(tabLayout.newTab().setText(it.name))
        }
    }

    private fun initPage() {
        page = binding.viewPage
        page.adapter = ModelTextPageAdapter(modelTextList, this)

        // On attach, TabLayoutMediator clears the tabs added in initTabLayout and creates one tab
        // per adapter page. The titles therefore come from this switch, not from the bean names,
        // and any page past index 4 gets a tab with no text.
        TabLayoutMediator(tabLayout, page) { tab, position ->
            when (position) {
                0 -> tab.text = "广告语"
                1 -> tab.text = "旅游宣传语"
                2 -> tab.text = "祝福语"
                3 -> tab.text = "宣传标语"
                4 -> tab.text = "经典台词"
            }
        }.attach()
    }

    private fun setOnClick() {
        binding.back.setOnClickListener {
            close()
        }
    }

    /**
     * Called by the recycler adapter when a text is chosen; the callback runs before close(), and
     * with no listener the dialog just closes.
     */
    override fun select(text: String) {
        mListener?.callBack(text)
        close()
    }

    interface Listener<T> {
        fun callBack(data: T)
    }
}

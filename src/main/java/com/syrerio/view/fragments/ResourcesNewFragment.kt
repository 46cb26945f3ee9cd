/*
 * Shows a resource browser with three parts: a horizontal row of categories, a horizontal row of
 * subcategories for the chosen category, and a vertical list of resources. When the view is
 * created, it sets up the category row and sends two server requests. One fetches the category
 * tree and the other fetches resources with empty filter ids. Picking a category or subcategory
 * marks it selected, updates that row and requests resources again, filtered by the chosen ids.
 * The "All" entry with id -1 is sent as an empty id. Tapping a resource opens a browser, a PDF
 * screen or a video fragment, depending on its type.
 */
package com.syrerio.view.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syrerio.view.R
import com.syrerio.view.activity.LandingScreen
import com.syrerio.view.activity.PDFLoadActivity
import com.syrerio.view.adapter.ResourceAdapter
import com.syrerio.view.adapter.ResourceCategoryAdapter
import com.syrerio.view.interfaces.OnWebServiceListener
import com.syrerio.view.modals.RequestObject
import com.syrerio.view.modals.kotlin.Resource
import com.syrerio.view.modals.kotlin.ResourceCategory
import com.syrerio.view.preferences.PreferenceUtils
import com.syrerio.view.utils.AppConstant
import com.syrerio.view.webservice.WebRequest

import org.json.JSONObject

class ResourcesNewFragment : Fragment() {

    private lateinit var categoriesRecyclerView: RecyclerView
    private lateinit var subCategoriesRecyclerView: RecyclerView
    private lateinit var resourcesRecyclerView: RecyclerView
    private lateinit var resourceCategoryAdapter: ResourceCategoryAdapter
    private lateinit var resourceSubCategoryAdapter: ResourceCategoryAdapter
    private lateinit var resourceAdapter: ResourceAdapter
    private var categoryList: ArrayList<ResourceCategory> = arrayListOf()
    /**
     * Rebuilt for each chosen category, with the "All" entry (id -1) always first and preselected.
     */
    private var subCategoriesOfCategory: ArrayList<ResourceCategory> = arrayListOf()
    /**
     * A val that is cleared and refilled in place by the resources response before each adapter
     * rebuild.
     */
    private val resourceList: ArrayList<Resource> = arrayListOf()
    /**
     * Set only in onCategorySelected, where "All" becomes an empty string. onSubCategorySelected
     * reads it, and it can because the subcategory row is only shown from onCategorySelected.
     */
    private lateinit var selectedCategoryId: String
    private lateinit var selectedSubCategoryId: String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_resources_new, container, false)
        initGUI(view)
        // The row gets an adapter over the still empty list first, and getCategories replaces it
        // once data arrives.
        setCategoryAdapter()
        getCategories()
        // With no arguments, both filter ids default to empty, so the first load asks for
        // resources without a category filter.
        getCategoryResources()
        return view
    }

    private fun initGUI(view: View) {
        categoriesRecyclerView = view.findViewById(R.id.categoriesRecyclerView)
        subCategoriesRecyclerView = view.findViewById(R.id.subCategoriesRecyclerView)
        resourcesRecyclerView = view.findViewById(R.id.resourcesRecyclerView)
    }

    /***
     * Set category adapter
     */
    private fun setCategoryAdapter() {
        categoriesRecyclerView.layoutManager = LinearLayoutManager(
            categoriesRecyclerView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        resourceCategoryAdapter = ResourceCategoryAdapter(categoryList, true) { selectedCategory ->
            onCategorySelected(selectedCategory)
        }
        categoriesRecyclerView.adapter = resourceCategoryAdapter
    }

    /**
     * On category selected
     */
    private fun onCategorySelected(selectedCategory: ResourceCategory) {
        // Builds a new list of copies where only the entry whose id matches is selected. For
        // example, with [All(selected), 3, 5], picking 5 gives [All, 3, 5(selected)].
        val updatedList = categoryList.map { it.copy(isSelected = (it.id == selectedCategory.id)) } as ArrayList<ResourceCategory>
        // Reads the old selection from categoryList before it is replaced at the next step. In the
        // example this gives oldIndex 0 and newIndex 2.
        val oldIndex = categoryList.indexOfFirst { it.isSelected }
        val newIndex = updatedList.indexOfFirst { it.isSelected }
        resourceCategoryAdapter.updateSelection(oldIndex, newIndex, updatedList)
        // Must come after oldIndex is computed, or the old position would be lost.
        categoryList = updatedList

        // The "All" entry has id -1 and no subcategories, so choosing it, or any category without
        // children, hides the subcategory row.
        if (selectedCategory.id != -1 && selectedCategory.subCategories.isNotEmpty()) {
            setSubCategoryAdapter(selectedCategory)
        } else
            subCategoriesRecyclerView.visibility = View.GONE

        selectedCategoryId = if (selectedCategory.id == -1) AppConstant.EMPTY_STRING else selectedCategory.id.toString()
        // The subcategory id is left at its empty default, so changing category drops any earlier
        // subcategory filter.
        getCategoryResources(selectedCategoryId)
    }

    private fun setSubCategoryAdapter(selectedCategory: ResourceCategory) {
        subCategoriesOfCategory.clear()
        // Starts the row with a preselected "All" entry (id -1), which onSubCategorySelected turns
        // into an empty sub_category_id.
        subCategoriesOfCategory.add(ResourceCategory(-1, "All", isSelected = true))
        val subCategoryList = categoryList.firstOrNull { it.id == selectedCategory.id }
        // Looks the category up in categoryList by id and appends its parsed subcategories after
        // "All".
        subCategoriesOfCategory.addAll(subCategoryList?.subCategories as ArrayList<ResourceCategory>)

        subCategoriesRecyclerView.visibility = View.VISIBLE
        subCategoriesRecyclerView.layoutManager = LinearLayoutManager(
            subCategoriesRecyclerView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // A new adapter is built on every category change, so the row always starts with "All"
        // selected.
        resourceSubCategoryAdapter =
            ResourceCategoryAdapter(subCategoriesOfCategory, false) { selectedCategory ->
                onSubCategorySelected(selectedCategory)
            }
        subCategoriesRecyclerView.adapter = resourceSubCategoryAdapter
    }

    private fun onSubCategorySelected(selectedCategory: ResourceCategory) {
        val updatedList =
            subCategoriesOfCategory.map { it.copy(isSelected = (it.id == selectedCategory.id)) } as ArrayList<ResourceCategory>
        // Same index logic as onCategorySelected: the old index comes from the list before it is
        // replaced.
        val oldIndex = subCategoriesOfCategory.indexOfFirst { it.isSelected }
        val newIndex = updatedList.indexOfFirst { it.isSelected }
        resourceSubCategoryAdapter.updateSelection(oldIndex, newIndex, updatedList)
        subCategoriesOfCategory = updatedList
        selectedSubCategoryId = if (selectedCategory.id == -1) AppConstant.EMPTY_STRING else selectedCategory.id.toString()
        // Sends the current category id together with the subcategory id, so the results are
        // filtered by both.
        getCategoryResources(selectedCategoryId, selectedSubCategoryId)
    }

    private fun setResourcesAdapter() {
        resourcesRecyclerView.visibility = View.VISIBLE
        resourcesRecyclerView.layoutManager = LinearLayoutManager(
            resourcesRecyclerView.context,
            LinearLayoutManager.VERTICAL,
            false
        )
        // Recreated after every resources response, and it wraps the shared resourceList.
        resourceAdapter = ResourceAdapter(
            resourceList,
            resourcesRecyclerView.context
        ) { selectedResource ->
            onResourceSelected(selectedResource)
        }
        resourcesRecyclerView.adapter = resourceAdapter
    }

    private fun onResourceSelected(resource: Resource) {
        // Types other than the four listed fall through and do nothing.
        when (resource.type) {
            "VIDEO_LINK", "WEBSITE_LINK" -> {
                // Open the link in a browser
                val browserIntent = Intent(Intent.ACTION_VIEW)
                browserIntent.data = Uri.parse(resource.link)
                startActivity(browserIntent)
            }
            "PDF_LINK" -> {
                val intent = Intent(requireContext(), PDFLoadActivity::class.java)
                // PDFLoadActivity receives the link under the "pdf_url" extra.
                intent.putExtra("pdf_url", resource.link)
                startActivity(intent)
            }
            "EMBEDDED_VIDEO_LINK" -> {
                (requireActivity() as LandingScreen).moveToFragment(VideoPlayerFragment.newInstance(resource.link), null, true)
            }
        }
    }

    /**
     * Get categories
     */
    private fun getCategories() {
        val requestObject = RequestObject()
        requestObject.set_context(activity)
        requestObject.set_progressVisibility(true)
        requestObject.set_url(AppConstant.RESOURCES_CATEGORIES)
        requestObject.setJsonParams(JSONObject())
        requestObject.setOnWebServiceListener(object : OnWebServiceListener {
            override fun onWebServiceSuccess(response: String) {
                try {
                    val jsonObject = JSONObject(response)
                    val categories = jsonObject.getJSONObject("response").getJSONObject("data")
                    val jsonArray = categories.getJSONArray("categories")
                    // Both lists are cleared before parsing, so repeated responses never duplicate
                    // entries.
                    categoryList.clear()
                    subCategoriesOfCategory.clear()
                    // With no categories, it returns before adding "All", showing the row or
                    // rebuilding the adapter.
                    if (jsonArray.length() == 0) {
                        return
                    }
                    categoryList.add(ResourceCategory(-1, "All", isSelected = true))
                    // Each category's sub_categories array is parsed first, then attached. For
                    // example, {id 3, sub_categories [{id 7}]} becomes category 3 holding
                    // subcategory 7, placed after "All".
                    for (i in 0 until jsonArray.length()) {
                        val subCategories = jsonArray.getJSONObject(i).getJSONArray("sub_categories")
                        val subList = ArrayList<ResourceCategory>()
                        for (j in 0 until subCategories.length()) {
                            subList.add(
                                ResourceCategory(
                                    subCategories.getJSONObject(j).getInt("id"),
                                    subCategories.getJSONObject(j).getString("name")
                                )
                            )
                        }
                        categoryList.add(
                            ResourceCategory(
                                jsonArray.getJSONObject(i).getInt("id"),
                                jsonArray.getJSONObject(i).getString("name"), subList
                            )
                        )
                    }
                    categoriesRecyclerView.visibility = View.VISIBLE
                    // Rebuilds the adapter so the filled list, with "All" selected, is shown.
                    setCategoryAdapter()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Failures are ignored, and the row keeps whatever it showed before.
            override fun onWebServiceFailure(errorMsg: String) {
            }
        })

        val webRequest = WebRequest(requestObject)
        webRequest.sendRequestToServer()
    }

    /**
     * Get resources
     */
    private fun getCategoryResources(
        categoryId: String = AppConstant.EMPTY_STRING,
        subCategoryId: String = AppConstant.EMPTY_STRING,
    ) {
        val jsonObject = JSONObject()
        jsonObject.put("user_id", PreferenceUtils.getUserID(context))
        val isJoined = PreferenceUtils.getJoinedFlag(context)
        // Joined users send their stored program id as clinic_id, and everyone else sends a fixed
        // value.
        jsonObject.put("clinic_id", if (isJoined) PreferenceUtils.getProgram_id_for_Menus(context) else "48")
        // Empty strings mean no filter for that level.
        jsonObject.put("category_id", categoryId)
        jsonObject.put("sub_category_id", subCategoryId)

        val requestObject = RequestObject()
        requestObject.set_context(activity)
        requestObject.set_progressVisibility(true)
        requestObject.set_url(AppConstant.RESOURCES)
        requestObject.setJsonParams(jsonObject)
        requestObject.setOnWebServiceListener(object : OnWebServiceListener {
            override fun onWebServiceSuccess(response: String) {
                try {
                    val jsonObject = JSONObject(response)
                    val categories = jsonObject.getJSONObject("response").getJSONObject("data")
                    val jsonArray = categories.getJSONArray("resources")
                    resourceList.clear()
                    // An empty result shows a toast but still continues to the adapter rebuild, so
                    // the list on screen is emptied.
                    if (jsonArray.length() == 0) {
                        Toast.makeText(context, context?.resources?.getString(R.string.no_resources_available), Toast.LENGTH_SHORT).show()
                    }
                    for (i in 0 until jsonArray.length()) {
                        resourceList.add(
                            Resource(
                                jsonArray.getJSONObject(i).getString("title"),
                                jsonArray.getJSONObject(i).getString("link"),
                                jsonArray.getJSONObject(i).getString("preview_image"),
                                jsonArray.getJSONObject(i).getString("engagement_time"),
                                jsonArray.getJSONObject(i).getString("link_type")
                            )
                        )
                    }
                    setResourcesAdapter()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // After a parse error, the adapter is still rebuilt. It shows an empty list if
                    // the error came after the clear, or the previous items if it came before.
                    setResourcesAdapter()
                }
            }

            override fun onWebServiceFailure(errorMsg: String) {
            }
        })

        val webRequest = WebRequest(requestObject)
        webRequest.sendRequestToServer()
    }
}

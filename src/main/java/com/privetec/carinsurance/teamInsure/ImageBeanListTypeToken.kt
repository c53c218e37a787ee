package com.privetec.carinsurance.teamInsure

import com.google.gson.reflect.TypeToken
import com.privetec.carinsurance.teamInsure.model.ImageBean

// Gson type token for a list of ImageBean
class ImageBeanListTypeToken : TypeToken<List<ImageBean>>()

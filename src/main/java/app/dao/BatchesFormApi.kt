package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brireno.librarydb.bean.batches.BatchesFormBean

@Dao
interface BatchesFormApi {
    /**
     * Forms whose primary key already exists are replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveBatchForms(houseForms: List<BatchesFormBean>)

    /**
     * Deletes the stage's forms of this category, before they are saved again.
     */
    @Query("delete from BatchesFormBean where stage_code=:stageCode and category=:category")
    suspend fun removeForm(stageCode: String , category: String)
}

package databinding

// The edit-tag layout's binding: EditTagActivity names it EditTagBinding, EditTagActions ActivityEditTagBinding.
typealias EditTagBinding = databinding.ActivityEditTagBinding
